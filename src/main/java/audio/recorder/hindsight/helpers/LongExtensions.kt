package audio.recorder.hindsight.helpers

import android.content.ContentUris
import android.net.Uri
import android.provider.MediaStore

/**
 * The content Uri of the audio file with this MediaStore id.
 */
fun Long.getAudioFileContentUri(): Uri =
    ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, this)
