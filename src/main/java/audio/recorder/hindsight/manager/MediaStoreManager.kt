/*
 * Builds lists of Recording entries for saved audio clips and deletes clip files. getRecordings
 * scans the app's external files subfolder named by FILE_PATH and reads each file's name, path,
 * modification time, length and duration, newest first. A private alternative queries MediaStore
 * audio rows owned by this package, reading duration and size from the content URI when those
 * columns are zero.
 */
package audio.recorder.hindsight.manager

import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import androidx.annotation.RequiresApi
import audio.recorder.hindsight.helpers.getAudioFileContentUri
import audio.recorder.hindsight.model.Recording
import com.simplemobiletools.commons.extensions.getDuration
import com.simplemobiletools.commons.extensions.getIntValue
import com.simplemobiletools.commons.extensions.getLongValue
import com.simplemobiletools.commons.extensions.getStringValue
import com.simplemobiletools.commons.extensions.queryCursor
import java.io.File

@Suppress("unused")
object MediaStoreManager {

    /**
     * Subfolder name passed to getExternalFilesDir; the directory scan lists only this folder.
     */
    val FILE_PATH = "Audio_Recordings"

    fun deleteRecording(context: Context, recording: Recording) {
        // The Boolean from File.delete is ignored, so a failed delete goes unreported.
        File(recording.path).delete()
    }

    fun getRecordings(context: Context): ArrayList<Recording> {
        // Always delegates to the directory scan, so results come from files on disk rather than
        // MediaStore.
        return getLegacyRecordings(context)
    }

    @RequiresApi(Build.VERSION_CODES.R)
    private fun getMediaStoreRecordings(context: Context): ArrayList<Recording> {
        val recordings = ArrayList<Recording>()

        // The query runs only when externalCacheDir is available; otherwise the empty list is
        // returned.
        context.externalCacheDir?.let { Uri.fromFile(it) }?.run {

            val uri = MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
            val projection = arrayOf(
                MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.DISPLAY_NAME,
                MediaStore.Audio.Media.DATE_ADDED,
                MediaStore.Audio.Media.DURATION,
                MediaStore.Audio.Media.SIZE
            )

            // Limits rows to audio owned by this app, ordered by DATE_ADDED newest first.
            val selection = "owner_package_name = ?"
            val selectArgs = arrayOf(context.packageName)

            context.queryCursor(uri, projection, selection, selectArgs, MediaStore.Audio.Media.DATE_ADDED + " DESC", true) { cursor ->

                val id = cursor.getIntValue(MediaStore.Audio.Media._ID)
                val title = cursor.getStringValue(MediaStore.Audio.Media.DISPLAY_NAME)
                val timestamp = cursor.getIntValue(MediaStore.Audio.Media.DATE_ADDED)

                // DURATION is in milliseconds; integer division truncates, e.g. 2500 becomes 2.
                val durationInS = cursor.getLongValue(MediaStore.Audio.Media.DURATION) / 1000
                val size = cursor.getIntValue(MediaStore.Audio.Media.SIZE)

                // A zero duration or size triggers a read through the content URI; these entries
                // get an empty path.
                val duration =
                    if (durationInS == 0L) getDurationFromUri(context, id.toLong()) else durationInS
                val recordingSize = if (size == 0) getSizeFromUri(context, id.toLong()) else size

                val recording = Recording(id, title, "", timestamp, duration.toInt(), recordingSize)
                recordings.add(recording)
            }
        }
        return recordings
    }

    private fun getDurationFromUri(context: Context?, id: Long): Long {
        return try {
            val mmr = MediaMetadataRetriever().apply { setDataSource(context, id.getAudioFileContentUri()) }
            // Rounds to the nearest second, e.g. 2500 ms gives 3; a missing key or any exception
            // yields 0.
            Math.round(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)!!.toLong() / 1000.0)
        } catch (e: Exception) {
            0L
        }
    }

    private fun getSizeFromUri(context: Context?, id: Long): Int {
        val uri = id.getAudioFileContentUri()
        return try {
            // Returns the stream's available() byte estimate; a null context, resolver or stream,
            // or any exception, yields 0.
            context?.contentResolver?.openInputStream(uri)?.available() ?: 0
        } catch (e: Exception) {
            0
        }
    }

    // Reads the recordings from the app's own external files directory.
    @Suppress("DEPRECATION")
    private fun getLegacyRecordings(context: Context): ArrayList<Recording> {
        val recordings = ArrayList<Recording>()

        val storageDir = context.getExternalFilesDir(FILE_PATH)?.toURI()
        storageDir?.let {
            val dirFile = File(it)
            // A null listing, such as for a missing directory, returns the empty list.
            val files = dirFile.listFiles() ?: return recordings
            for (file in files) {
                // The id is the File's hash, so it depends on the path, not on stored data.
                val id = file.hashCode()
                val title = file.name
                val filePath = file.absolutePath
                // Milliseconds to seconds, e.g. 1600000000500 becomes 1600000000.
                val timestamp = (file.lastModified() / 1000).toInt()

                // A null result from getDuration is stored as 0.
                val durationSeconds = context.getDuration(file.absolutePath) ?: 0

                val size = file.length().toInt()

                val recording = Recording(id, title, filePath, timestamp, durationSeconds, size)
                recordings.add(recording)
            }

            if (recordings.size > 1) {
                // Newest modification time first.
                recordings.sortByDescending { recording -> recording.timestamp }
            }
        }
        return recordings
    }
}
