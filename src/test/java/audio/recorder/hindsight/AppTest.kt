package audio.recorder.hindsight

import android.Manifest
import android.app.Dialog
import android.content.ComponentName
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import audio.recorder.hindsight.manager.MediaStoreManager
import audio.recorder.hindsight.manager.PreferencesManager
import audio.recorder.hindsight.service.RecorderService
import audio.recorder.hindsight.ui.MainActivity
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import android.media.MediaMetadataRetriever
import android.media.audiofx.Visualizer
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowVisualizer
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.TimeUnit

/**
 * Starts the app as Android does, from its launcher intent, with Robolectric standing in for the
 * device: its microphone (ShadowAudioRecord) and the system's binding to RecorderService.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [OutputMixVisualizer::class])
abstract class AppTest {
    val app = RuntimeEnvironment.getApplication()
    private val activities = ArrayList<ActivityController<MainActivity>>()
    var service: ServiceController<RecorderService>? = null

    @Before
    fun setUp() {
        // Frames come as the clock is moved on: the main screen's recording circle animates for ever.
        ShadowChoreographer.setPaused(true)
        // The preferences singleton outlives each test's application in this JVM.
        PreferencesManager::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
    }

    @After
    fun closeApp() {
        activities.forEach { it.pause().stop().destroy() }
        service?.destroy()
        ShadowAudioRecord.clearSource()
    }

    fun prefs(): PreferencesManager = PreferencesManager.getInstance(app)

    fun grantPermissions() = shadowOf(app).grantPermissions(
        Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.POST_NOTIFICATIONS
    )

    /** Closes the app's screens, as when it is left, and starts it again. */
    fun restart(): MainActivity {
        activities.forEach { it.pause().stop().destroy() }
        activities.clear()
        return start()
    }

    fun start(onboardingDone: Boolean = true): MainActivity {
        if (onboardingDone) prefs().setValue("KEY_VALUE_ONBOARDING_DONE", true)
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
        val controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        activities.add(controller)
        idle()
        return controller.get()
    }

    /** The system's side of binding: the service the app binds to, fed samples as its microphone. */
    fun recorderService(microphone: Microphone = Microphone(ShortArray(0))): RecorderService {
        ShadowAudioRecord.setSource(microphone)
        val controller = Robolectric.buildService(RecorderService::class.java).create()
        service = controller
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, RecorderService::class.java), controller.get().onBind(null)
        )
        return controller.get()
    }

    /** Runs what is due over a few frames, as work such as a rebind waits for the next one. */
    fun idle() = repeat(4) { ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS) }

    fun waitSeconds(seconds: Int) = repeat(seconds * 20) { ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS) }

    fun click(view: View) {
        view.performClick()
        idle()
    }

    fun click(activity: MainActivity, id: Int) = click(activity.findViewById<View>(id))

    fun screen(activity: MainActivity): Fragment =
        activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.fragments[0]

    /** Whether the drawer is open once its slide has been drawn to the end. */
    fun drawerOpen(activity: MainActivity): Boolean {
        val canvas = Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))
        repeat(20) {
            activity.window.decorView.draw(canvas)
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
        }
        return activity.findViewById<DrawerLayout>(R.id.drawer_layout).isDrawerOpen(GravityCompat.START)
    }

    fun latestDialog(): Dialog = ShadowDialog.getLatestDialog()

    fun dialogText(id: Int) = latestDialog().findViewById<TextView>(id).text.toString()

    fun clipsFolder() = app.getExternalFilesDir(MediaStoreManager.FILE_PATH)!!

    /** A 16-bit mono WAV file of seconds of silence in the clips folder, whose length the device knows. */
    fun writeClip(name: String, seconds: Int, modified: Long): File {
        ShadowMediaMetadataRetriever.addMetadata(File(clipsFolder(), name).absolutePath,
            MediaMetadataRetriever.METADATA_KEY_DURATION, (seconds * 1000).toString())
        val dataSize = seconds * 8000 * 2
        val bytes = ByteBuffer.allocate(44 + dataSize).order(ByteOrder.LITTLE_ENDIAN)
            .put("RIFF".toByteArray()).putInt(36 + dataSize).put("WAVEfmt ".toByteArray()).putInt(16)
            .putShort(1).putShort(1).putInt(8000).putInt(16000).putShort(2).putShort(16)
            .put("data".toByteArray()).putInt(dataSize)
        return File(clipsFolder(), name).apply { writeBytes(bytes.array()); setLastModified(modified) }
    }
}

/** The device's visualizer of what it plays, whose capture sizes Robolectric leaves unset. */
@Implements(Visualizer::class)
class OutputMixVisualizer : ShadowVisualizer() {
    companion object {
        @JvmStatic
        @Implementation
        fun getCaptureSizeRange() = intArrayOf(128, 1024)

        @JvmStatic
        @Implementation
        fun getMaxCaptureRate() = 20000
    }
}

/** Serves its samples to AudioRecord reads, then nothing; drained once a read finds none left. */
class Microphone(private val samples: ShortArray) : ShadowAudioRecord.AudioRecordSource {
    private var position = 0
    @Volatile var drained = false
    @Volatile var reads = 0

    override fun readInShortArray(audioData: ShortArray, offsetInShorts: Int, sizeInShorts: Int, isBlocking: Boolean): Int {
        reads++
        val count = minOf(sizeInShorts, samples.size - position)
        if (count == 0) {
            drained = true
            Thread.sleep(5)
            return 0
        }
        System.arraycopy(samples, position, audioData, offsetInShorts, count)
        position += count
        return count
    }

    /** Waits, ten seconds at most, for the recording thread to have taken every sample. */
    fun awaitDrained() {
        repeat(2000) {
            if (drained) return
            Thread.sleep(5)
        }
        throw AssertionError("the recording thread did not read the samples")
    }
}
