/*
 * Robolectric tests of recording: starting and stopping the recorder service from the drawer, the
 * 15, 30 or 60 second buffer setting, saving the buffer as a WAV clip, instant replay and the
 * permission flow. Audio comes from a Microphone fed with a known sample pattern, so samplesOf can
 * read a saved clip back and compare it sample by sample. recordingApp grants permissions,
 * provides the service and stores the recording flag before start, then calls awaitDrained before
 * the test clicks save or replay.
 */
package audio.recorder.hindsight

import android.Manifest
import android.content.pm.PackageManager
import android.provider.Settings
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import audio.recorder.hindsight.model.Wave
import audio.recorder.hindsight.ui.MainActivity
import audio.recorder.hindsight.ui.main.MainFragment
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder

class RecordingTest : AppTest() {
    /**
     * Samples per second; at 16-bit mono, one second is 44100 samples or 88200 bytes.
     */
    private val rate = 44100

    /**
     * The permission grant, the service with this microphone and KEY_VALUE_RECORDING set to true
     * are all in place before start(), so the activity comes up already recording.
     */
    private fun recordingApp(microphone: Microphone): MainActivity {
        grantPermissions()
        recorderService(microphone)
        prefs().setValue("KEY_VALUE_RECORDING", true)
        return start().also { microphone.awaitDrained() }
    }

    /**
     * Adjacent samples always differ by 31 modulo 65536, so a shifted, reordered or cut buffer
     * fails the comparison; index 2 gives 62, and index 1058 gives 32798, which wraps to -32738.
     */
    private fun fed(seconds: Int) = ShortArray(seconds * rate) { (it * 31).toShort() }

    /** The saved clip's samples, after checking its header: 16-bit mono PCM at the recorded rate. */
    private fun samplesOf(clip: File): ShortArray {
        val content = clip.readBytes()
        val bytes = ByteBuffer.wrap(content).order(ByteOrder.LITTLE_ENDIAN)
        assertEquals("RIFF", String(content, 0, 4))
        assertEquals("WAVE", String(content, 8, 4))
        // Bytes 4 to 7 hold the RIFF chunk size, the file length minus the 8 bytes of the RIFF tag
        // and this size field.
        assertEquals(clip.length() - 8, bytes.getInt(4).toLong())
        // The fields from offset 20 to 34 are format 1 (PCM), 1 channel, the sample rate, the byte
        // rate (44100 × 2 = 88200), block align 2 and 16 bits per sample.
        assertEquals(listOf(1, 1, rate, rate * 2, 2, 16), listOf(bytes.getShort(20).toInt(), bytes.getShort(22).toInt(),
            bytes.getInt(24), bytes.getInt(28), bytes.getShort(32).toInt(), bytes.getShort(34).toInt()))
        // The data size at offset 40 must equal everything after the 44-byte header; for 5 seconds
        // that is 441000 bytes.
        assertEquals(clip.length() - 44, bytes.getInt(40).toLong())
        bytes.position(44)
        // Half the data bytes gives the sample count, read as little-endian shorts from offset 44.
        return ShortArray((clip.length().toInt() - 44) / 2).also { bytes.asShortBuffer().get(it) }
    }

    /**
     * single() fails unless the folder holds exactly one file, so each saving test also checks
     * that only one clip was written.
     */
    private fun savedClip(): File = clipsFolder().listFiles()!!.single()

    /** The drawer's start/stop item: its label, sub-text and icon. */
    private fun label(activity: MainActivity) = listOf(
        activity.findViewById<TextView>(R.id.stop_recording_text).text.toString(),
        activity.findViewById<TextView>(R.id.stop_recording_text_sub_text).text.toString(),
        activity.resources.getResourceEntryName(shadowOf(activity.findViewById<ImageView>(R.id.stop_icon).drawable).createdFromResId)
    )

    /**
     * The expected drawer item while recording: the stop texts and the stop icon's resource entry
     * name.
     */
    private fun stopItem(activity: MainActivity) =
        listOf(activity.getString(R.string.stop_recording), activity.getString(R.string.stop_recording_sub_text), "ic_stop_white_18dp")

    @Test
    fun drawerItemStartsAndStopsRecordingAndRecordingResumesOnTheNextStart() {
        grantPermissions()
        val microphone = Microphone(fed(1))
        val service = recorderService(microphone)
        var activity = start()
        // The drawer item is expected to bind the fragment to the service given by recorderService
        // and to start it by class name.
        click(activity, R.id.stop_recording_container)
        assertSame(service, (screen(activity) as MainFragment).recorderService)
        assertEquals(RecorderServiceName, shadowOf(app).nextStartedService.component!!.className)
        assertEquals(stopItem(activity), label(activity))
        assertTrue(prefs().getBoolean("KEY_VALUE_RECORDING"))

        // The recording flag survives the restart, so the new fragment binds to the same service
        // and shows the stop item again.
        activity = restart()
        val fragment = screen(activity) as MainFragment
        assertSame(service, fragment.recorderService)
        assertEquals(stopItem(activity), label(activity))

        // Drains Robolectric's queue of stopped services, so the check after the click sees only
        // the stop that the click caused.
        while (shadowOf(app).nextStoppedService != null) Unit
        click(activity, R.id.stop_icon)
        assertFalse(fragment.isBound)
        // Unbinding is matched against the shadow application's unbound connections using the
        // fragment's own connection object.
        assertTrue(fragment.recordingConnection in shadowOf(app).unboundServiceConnections)
        assertEquals(RecorderServiceName, shadowOf(app).nextStoppedService.component!!.className)
        assertEquals(listOf(activity.getString(R.string.start_recording_nav), activity.getString(R.string.start_recording_sub_text),
            "ic_play_arrow_24px"), label(activity))
        assertFalse(prefs().getBoolean("KEY_VALUE_RECORDING"))
        // The system destroys the stopped service, which ends its recording.
        this.service!!.destroy()
        this.service = null
        // The read count must not grow over the next 50 ms, which shows the microphone is no
        // longer being read after destroy.
        val reads = microphone.reads
        Thread.sleep(50)
        assertEquals(reads, microphone.reads)
    }

    @Test
    fun timeButtonsStoreTheBufferLengthAndTheStoredOneIsCheckedOnTheNextStart() {
        var activity = start()
        val buttons = listOf(R.id.fifteen_seconds, R.id.thirty_seconds, R.id.sixty_seconds)
        // Returns the ids of the checked buttons, so exactly one checked button gives a
        // one-element list.
        val checked = { a: MainActivity -> buttons.filter { a.findViewById<RadioButton>(it).isChecked } }
        // Thirty seconds is checked when no length has been stored yet.
        assertEquals(listOf(R.id.thirty_seconds), checked(activity))
        click(activity, R.id.sixty_seconds)
        // The length is stored as a string of seconds.
        assertEquals("60", prefs().getString("KEY_VALUE_SET_RECORDING_TIME"))
        assertEquals(listOf(R.id.sixty_seconds), checked(activity))
        click(activity, R.id.fifteen_seconds)
        assertEquals("15", prefs().getString("KEY_VALUE_SET_RECORDING_TIME"))
        assertEquals(listOf(R.id.fifteen_seconds), checked(activity))

        activity = restart()
        assertEquals(listOf(R.id.fifteen_seconds), checked(activity))
    }

    @Test
    fun saveKeepsAllThatWasRecordedWhenLessThanTheBufferAndNameClipRenamesIt() {
        val samples = fed(5)
        val activity = recordingApp(Microphone(samples))
        click(activity, R.id.save_icon)
        val clip = savedClip()
        // The saved name is three two-digit groups joined by underscores, followed by .wav.
        assertTrue(clip.name.matches(Regex("\\d\\d_\\d\\d_\\d\\d\\.wav")))
        // With 5 seconds recorded and the default 30-second buffer, the clip holds all 220500
        // samples in the order fed.
        assertArrayEquals(samples, samplesOf(clip))
        // Wave is expected to report exactly 5.0 seconds, with no tolerance.
        assertEquals(5.0, Wave(clip.path).length(), 0.0)

        assertEquals("Clip saved", activity.findViewById<TextView>(com.google.android.material.R.id.snackbar_text).text.toString())
        // The snackbar's action opens the name dialog for the clip just saved.
        click(activity, com.google.android.material.R.id.snackbar_action)
        latestDialog().findViewById<EditText>(R.id.name_clip_edittext).setText("walk")
        click(latestDialog().findViewById(R.id.dialog_button_ok))
        assertFalse(clip.exists())
        assertArrayEquals(samples, samplesOf(File(clipsFolder(), "walk.wav")))
    }

    @Test
    fun theBufferKeepsTheLastSixtySecondsInTheOrderHeard() {
        val samples = fed(70)
        // Seventy seconds go into a 60-second buffer, so the clip must be the last 2646000
        // samples, from index 441000 (10 × 44100) to the end.
        prefs().setString("KEY_VALUE_SET_RECORDING_TIME", "60")
        val activity = recordingApp(Microphone(samples))
        click(activity, R.id.save_icon)
        assertArrayEquals(samples.copyOfRange(10 * rate, samples.size), samplesOf(savedClip()))
    }

    @Test
    fun instantReplayPlaysTheClipShowsStopForItsLengthAndStopsWhenPressedAgain() {
        var player: ShadowMediaPlayer? = null
        // Every data source reports 3000 ms, so the 3-second wait below sees playback end on its
        // own.
        ShadowMediaPlayer.setCreateListener { _, shadow -> player = shadow }
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(3000, 0) }
        val samples = fed(3)
        val activity = recordingApp(Microphone(samples))
        val button = activity.findViewById<ImageView>(R.id.floatingActionButton)
        val icon = { shadowOf(button.drawable).createdFromResId }
        assertEquals(R.drawable.ic_play_arrow_24px, icon())

        click(button)
        // Replay is expected to save the buffer as a clip first and then play that file.
        val clip = savedClip()
        assertArrayEquals(samples, samplesOf(clip))
        assertEquals(DataSource.toDataSource(clip.absolutePath), player!!.dataSource)
        assertEquals(ShadowMediaPlayer.State.STARTED, player!!.state)
        assertEquals(R.drawable.ic_stop_white_18dp, icon())
        waitSeconds(3)
        assertEquals(R.drawable.ic_play_arrow_24px, icon())

        // A press after playback has ended starts it again, and the press after that stops it.
        click(button)
        assertEquals(ShadowMediaPlayer.State.STARTED, player!!.state)
        click(button)
        assertEquals(ShadowMediaPlayer.State.STOPPED, player!!.state)
        assertEquals(R.drawable.ic_play_arrow_24px, icon())
    }

    @Test
    fun withoutRecordingSaveAndReplayOpenTheDrawerWithTheEnableRecordingMessage() {
        grantPermissions()
        for (control in listOf(R.id.save_icon, R.id.floatingActionButton)) {
            val activity = restart()
            click(activity, control)
            assertTrue(drawerOpen(activity))
            assertEquals(activity.getString(R.string.enable_recording_toast), ShadowToast.getTextOfLatestToast())
            // Neither control writes a clip while recording is off.
            assertTrue(clipsFolder().listFiles()!!.isEmpty())
        }
    }

    @Test
    fun withoutThePermissionSaveAsksForItAndTheAnswerIsHandled() {
        val activity = start()
        // Without the permission, save asks for RECORD_AUDIO rather than saving.
        click(activity, R.id.save_icon)
        val request = shadowOf(activity).lastRequestedPermission
        assertTrue(Manifest.permission.RECORD_AUDIO in request.requestedPermissions)

        // Denied, where the system will ask again: the toast, and the same request again.
        val denied = intArrayOf(PackageManager.PERMISSION_DENIED)
        val record = arrayOf(Manifest.permission.RECORD_AUDIO)
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO, true)
        activity.onRequestPermissionsResult(request.requestCode, record, denied)
        assertEquals("App Requires record permission to work", ShadowToast.getTextOfLatestToast())
        // A new request object with the same permissions shows that the denial asked again rather
        // than reusing the old request.
        assertNotSame(request, shadowOf(activity).lastRequestedPermission)
        assertArrayEquals(request.requestedPermissions, shadowOf(activity).lastRequestedPermission.requestedPermissions)

        // Denied for good: the settings dialog, whose button opens this app's settings.
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO, false)
        activity.onRequestPermissionsResult(request.requestCode, record, denied)
        click((latestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE))
        val settings = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals("package:" + app.packageName, settings.dataString)

        // Granted: recording starts.
        grantPermissions()
        // The service is registered before the grant is reported, and idle() then runs the
        // main-thread work queued by the grant so the fragment has bound to it.
        val service = recorderService()
        // Every requested permission is reported as granted, under the request's own code and
        // permission array.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        idle()
        assertSame(service, (screen(activity) as MainFragment).recorderService)
        assertEquals(stopItem(activity), label(activity))
    }

    private companion object {
        /**
         * Compared with the component class names of the started and stopped service intents.
         */
        val RecorderServiceName: String = audio.recorder.hindsight.service.RecorderService::class.java.name
    }
}
