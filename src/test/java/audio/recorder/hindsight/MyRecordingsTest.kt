/*
 * Robolectric tests of the my-recordings list: how it is reached, how clips written into the
 * recordings folder show as rows, and what each row's play, options, rename, share and delete
 * controls do to the file and the list. Rows are read through the RecyclerView's view holders by
 * adapter position, and each test writes its own clips with a length and modification time, from
 * which the expected titles, dates, durations and order follow. Playback is watched through
 * ShadowMediaPlayer, with media info or an exception registered per data source before the screen
 * opens.
 */
package audio.recorder.hindsight

import android.Manifest
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.media.audiofx.Visualizer
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import audio.recorder.hindsight.ui.MainActivity
import audio.recorder.hindsight.ui.main.MainFragment
import audio.recorder.hindsight.ui.myrecordings.MyRecordingsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

class MyRecordingsTest : AppTest() {
    /**
     * Modification times in epoch milliseconds, passed to writeClip; newer is later than older,
     * which is later than oldest, and the rows are expected newest first.
     */
    private val older = 1_600_000_000_000L
    private val newer = 1_700_000_000_000L
    private val oldest = 1_500_000_000_000L

    /** The app on the my-recordings screen, opened from the main screen's control. */
    private fun recordingsScreen(): MainActivity {
        // Permissions are granted before start so that the main screen's control opens the list;
        // without them the same click only asks for RECORD_AUDIO, as the first test shows.
        grantPermissions()
        return start().also { click(it, R.id.file_icone) }
    }

    private fun list(activity: MainActivity) = activity.findViewById<RecyclerView>(R.id.recyclerView)

    /**
     * findViewHolderForAdapterPosition gives null for a position that has no laid-out row, so the
     * !! fails on a position outside the list.
     */
    private fun row(activity: MainActivity, position: Int): View =
        list(activity).findViewHolderForAdapterPosition(position)!!.itemView

    private fun text(row: View, id: Int) = row.findViewById<TextView>(id).text.toString()

    /**
     * Reads every row's title in adapter order; it needs each row laid out, which holds for the at
     * most three clips these tests write.
     */
    private fun titles(activity: MainActivity) = (0 until list(activity).adapter!!.itemCount).map { text(row(activity, it), R.id.title) }

    private fun openOptions(activity: MainActivity, position: Int) = click(row(activity, position).findViewById(R.id.options))

    /** The device visualizer that the main screen's visualizer view is linked to. */
    private fun linkedVisualizer(activity: MainActivity) = listOf("dbmHandler", "visualizerWrapper", "visualizer")
        .fold<String, Any>(activity.findViewById<View>(R.id.visualizer_view)) { linked, name ->
            linked.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(linked)
        } as Visualizer

    /**
     * The id belongs to the Material library, whose snackbar layout holds this view.
     */
    private fun snackbarAction(activity: MainActivity) = activity.findViewById<TextView>(com.google.android.material.R.id.snackbar_action)

    @Test
    fun theListOpensFromTheMainScreenAndTheDrawerNewestFirstAndUpGoesBack() {
        writeClip("09_15_00.wav", 12, older)
        writeClip("12_30_05.wav", 5, newer)
        writeClip("08_00_00.wav", 60, oldest)
        var activity = start()
        click(activity, R.id.file_icone)
        // Without granted permissions, the click asks for RECORD_AUDIO and the app stays on the
        // main screen.
        assertTrue(Manifest.permission.RECORD_AUDIO in shadowOf(activity).lastRequestedPermission.requestedPermissions)
        assertTrue(screen(activity) is MainFragment)

        grantPermissions()
        activity = restart()
        // The visualizer is taken while the main screen still holds it, before the click below
        // leaves that screen.
        val visualizer = linkedVisualizer(activity)
        click(activity, R.id.file_icone)
        assertTrue(screen(activity) is MyRecordingsFragment)
        // Leaving the main screen releases the visualizer that its view held.
        assertThrows(IllegalStateException::class.java) { visualizer.enabled }
        // Titles are the file names without .wav, with underscores shown as colons.
        assertEquals(listOf("12:30:05", "09:15:00", "08:00:00"), titles(activity))
        val colors = activity.resources.getIntArray(R.array.my_recordings_colors)
        // Each triple is a row position, the time written for that clip and its expected length;
        // 60 seconds shows as 01:00 and 5 as 00:05, so the length is minutes and seconds.
        for ((position, modified, length) in listOf(Triple(0, newer, "00:05"), Triple(1, older, "00:12"), Triple(2, oldest, "01:00"))) {
            val row = row(activity, position)
            assertEquals(SimpleDateFormat("MMM dd, yyyy").format(Date(modified)), text(row, R.id.date))
            assertEquals(length, text(row, R.id.duration))
            // Row backgrounds are expected to take colours from my_recordings_colors by position,
            // so row 0 uses the first entry.
            assertEquals(colors[position], (row.findViewById<View>(R.id.recordings_container).background as ColorDrawable).color)
        }

        val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)
        // The toolbar's navigation button is found as its first ImageButton child.
        click((0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton })
        assertTrue(screen(activity) is MainFragment)
        // my_recordings_container is the drawer's item; opening the list from it again still shows
        // all three clips.
        click(activity, R.id.my_recordings_container)
        assertTrue(screen(activity) is MyRecordingsFragment)
        assertEquals(3, list(activity).adapter!!.itemCount)
    }

    @Test
    fun anEmptyFolderListsNothing() {
        assertEquals(0, list(recordingsScreen()).adapter!!.itemCount)
    }

    @Test
    fun playPlaysTheClipShowsStopForItsLengthAndStopStopsIt() {
        // The listener runs for every MediaPlayer the app creates, so player always holds the
        // newest one's shadow.
        var player: ShadowMediaPlayer? = null
        // As on a device, a call in the wrong state throws.
        ShadowMediaPlayer.setCreateListener { _, shadow -> player = shadow.apply { invalidStateBehavior = ShadowMediaPlayer.InvalidStateBehavior.EMULATE } }
        val clip = writeClip("12_30_05.wav", 3, newer)
        // MediaInfo(3000, 0) gives this clip a 3000 ms duration and no preparation delay, which
        // the 3-second wait below relies on.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip.absolutePath), ShadowMediaPlayer.MediaInfo(3000, 0))
        val unreadable = writeClip("09_15_00.wav", 3, older)
        // Registering an exception makes setDataSource throw IOException for this file, so the
        // second row's clip cannot be opened.
        ShadowMediaPlayer.addException(DataSource.toDataSource(unreadable.absolutePath), IOException("unreadable"))
        val activity = recordingsScreen()
        val play = row(activity, 0).findViewById<ImageView>(R.id.play)
        val otherPlay = row(activity, 1).findViewById<ImageView>(R.id.play)
        // Reads the resource id that the play view's drawable was created from, which tells the
        // play icon from the stop icon.
        val icon = { shadowOf(play.drawable).createdFromResId }

        click(play)
        assertEquals(DataSource.toDataSource(clip.absolutePath), player!!.dataSource)
        assertEquals(ShadowMediaPlayer.State.STARTED, player!!.state)
        assertEquals(R.drawable.ic_stop_white_18dp, icon())
        assertEquals(View.VISIBLE, row(activity, 0).findViewById<View>(R.id.play_clip_view).visibility)
        // Another row's play and stop leave this row's timer running.
        click(otherPlay)
        click(otherPlay)
        // After the clip's 3000 ms, row 0 returns to the play icon and hides play_clip_view
        // without another click.
        waitSeconds(3)
        assertEquals(R.drawable.ic_play_arrow_24px, icon())
        assertEquals(View.INVISIBLE, row(activity, 0).findViewById<View>(R.id.play_clip_view).visibility)

        // A second click on the same row while playing moves the player from STARTED to STOPPED
        // and restores the play icon.
        click(play)
        assertEquals(ShadowMediaPlayer.State.STARTED, player!!.state)
        click(play)
        assertEquals(ShadowMediaPlayer.State.STOPPED, player!!.state)
        assertEquals(R.drawable.ic_play_arrow_24px, icon())

        // A clip that can't be opened plays nothing.
        click(otherPlay)
        // The newest player, made for the unreadable file, never gets a data source, so it stays
        // IDLE.
        assertEquals(ShadowMediaPlayer.State.IDLE, player!!.state)
    }

    @Test
    fun optionsShowTheRowsControlsAndCloseHidesThem() {
        writeClip("12_30_05.wav", 3, newer)
        val activity = recordingsScreen()
        // Looks the row up on every call, so it reads whatever view holder is at position 0 after
        // each change.
        val controls = { row(activity, 0).findViewById<View>(R.id.my_recordings_controls).visibility }
        assertEquals(View.INVISIBLE, controls())
        openOptions(activity, 0)
        assertEquals(View.VISIBLE, controls())
        click(row(activity, 0).findViewById(R.id.close))
        assertEquals(View.INVISIBLE, controls())
    }

    @Test
    fun renameRenamesTheFileAndTheListShowsTheNewName() {
        val clip = writeClip("12_30_05.wav", 3, newer)
        val other = writeClip("09_15_00.wav", 3, older)
        val activity = recordingsScreen()
        // Opens the row's options, picks change_name and confirms "walk" in the name dialog; the
        // file keeps its .wav extension.
        val rename = { position: Int ->
            openOptions(activity, position)
            click(row(activity, position).findViewById(R.id.change_name))
            latestDialog().findViewById<EditText>(R.id.name_clip_edittext).setText("walk")
            click(latestDialog().findViewById(R.id.dialog_button_ok))
        }
        rename(0)
        assertFalse(clip.exists())
        assertTrue(File(clipsFolder(), "walk.wav").exists())
        // The renamed row shows its new name as the title, while the other row keeps its
        // time-based title.
        assertEquals(listOf("walk", "09:15:00"), titles(activity))
        // The name of another clip leaves both as they are.
        rename(1)
        assertTrue(other.exists())
        assertEquals(listOf("walk", "09:15:00"), titles(activity))
    }

    @Test
    fun shareSendsTheClipsContentUriInAChooser() {
        writeClip("12_30_05.wav", 3, newer)
        val activity = recordingsScreen()
        openOptions(activity, 0)
        click(row(activity, 0).findViewById(R.id.share))
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser carries the actual send intent as its EXTRA_INTENT.
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("audio/wav", send.type)
        // The clip is expected as a content URI under the audio.recorder.hindsight.provider
        // authority with a recordings path, not as a file URI.
        assertEquals(Uri.parse("content://audio.recorder.hindsight.provider/recordings/12_30_05.wav"),
            send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java))
    }

    @Test
    fun deleteRemovesTheRowAtOnceAndTheFileWhenTheSnackbarGoesUnlessUndone() {
        val kept = writeClip("12_30_05.wav", 3, newer)
        val deleted = writeClip("09_15_00.wav", 3, older)
        val activity = recordingsScreen()

        openOptions(activity, 0)
        // Delete hides the row at once, while the file is only removed once the snackbar goes
        // without its action being pressed.
        click(row(activity, 0).findViewById(R.id.delete))
        assertEquals(listOf("09:15:00"), titles(activity))
        assertEquals(activity.getString(R.string.recording_deleted),
            activity.findViewById<TextView>(com.google.android.material.R.id.snackbar_text).text.toString())
        // The snackbar's action brings the row back in its place, and the file is still there
        // after the 4-second wait.
        click(snackbarAction(activity))
        waitSeconds(4)
        assertEquals(listOf("12:30:05", "09:15:00"), titles(activity))
        assertTrue(kept.exists())

        openOptions(activity, 1)
        click(row(activity, 1).findViewById(R.id.delete))
        assertEquals(listOf("12:30:05"), titles(activity))
        assertTrue(deleted.exists())
        // After 4 seconds the snackbar is gone and the second clip's pending delete has run,
        // leaving the first clip untouched.
        waitSeconds(4)
        assertFalse(deleted.exists())
        assertTrue(kept.exists())
    }
}
