/*
 * Runs as a foreground microphone service that, from onCreate until onDestroy, reads 16-bit mono
 * samples on a background thread into a circular ShortArray sized for BUFFER_SECONDS at the
 * granted sample rate. The reading thread writes through append and saveClip copies out, both
 * under the buffer's lock, so writePosition and filled agree with the contents. saveClip takes the
 * newest samples for the chosen number of seconds, wraps them in a WAV header, and posts the
 * file's name and path on the EventBus.
 */
package audio.recorder.hindsight.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.content.pm.ServiceInfo
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.os.Binder
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.core.app.ServiceCompat
import audio.recorder.hindsight.R
import audio.recorder.hindsight.manager.MediaStoreManager
import audio.recorder.hindsight.manager.PreferencesManager
import audio.recorder.hindsight.model.Events
import audio.recorder.hindsight.model.RecordingTime
import org.greenrobot.eventbus.EventBus
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Records from the microphone in the foreground, without end, into a ring buffer that keeps the
 * last BUFFER_SECONDS seconds, and saves the last few of them as a WAV clip on request.
 */
class RecorderService : Service() {

    inner class MyLocalBinder : Binder() {
        val service: RecorderService
            get() = this@RecorderService
    }

    private val binder = MyLocalBinder()
    private var audioRecord: AudioRecord? = null
    private var recordingThread: Thread? = null
    @Volatile
    private var recording = false

    private var sampleRate = SAMPLE_RATE
    private lateinit var buffer: ShortArray
    // Where the next sample goes, and how many samples the buffer holds; both guarded by buffer.
    private var writePosition = 0
    private var filled = 0

    override fun onCreate() {
        super.onCreate()
        startForegroundNotification()
        startRecording()
    }

    override fun onBind(intent: Intent?): IBinder = binder

    override fun onDestroy() {
        stopRecording()
        super.onDestroy()
    }

    private fun startForegroundNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getSystemService(NotificationManager::class.java).createNotificationChannel(
                NotificationChannel(CHANNEL_ID, getString(R.string.start_recording), NotificationManager.IMPORTANCE_LOW)
            )
        }
        val notification = NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_mic_24px)
            .setContentTitle(getString(R.string.app_name))
            .setContentText(getString(R.string.start_recording))
            .setOngoing(true)
            .build()
        ServiceCompat.startForeground(this, NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE)
    }

    @Suppress("MissingPermission")
    private fun startRecording() {
        val minBufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT)
        val record = AudioRecord(
            MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
            AudioFormat.ENCODING_PCM_16BIT, maxOf(minBufferSize, SAMPLE_RATE / 5)
        )
        audioRecord = record
        // The rate the device actually granted is used from here on, for the buffer size, the
        // chunk size and the WAV header.
        sampleRate = record.sampleRate
        buffer = ShortArray(sampleRate * BUFFER_SECONDS)
        recording = true
        record.startRecording()
        recordingThread = Thread {
            // Each read asks for a tenth of a second, 4410 samples at 44100 Hz; a read of zero or
            // an error code appends nothing.
            val chunk = ShortArray(sampleRate / 10)
            while (recording) {
                val read = record.read(chunk, 0, chunk.size)
                if (read > 0) {
                    append(chunk, read)
                }
            }
        }.apply { start() }
    }

    private fun append(chunk: ShortArray, count: Int) {
        synchronized(buffer) {
            for (i in 0 until count) {
                buffer[writePosition] = chunk[i]
                // The write position wraps to the start at the array's end, overwriting the oldest
                // samples; after that, filled stays at buffer.size.
                writePosition = (writePosition + 1) % buffer.size
            }
            filled = minOf(filled + count, buffer.size)
        }
    }

    private fun stopRecording() {
        recording = false
        // The flag is cleared first so the loop ends after its current read. release waits until
        // join returns, so the thread's last read is done before the recorder is freed.
        audioRecord?.stop()
        recordingThread?.join()
        audioRecord?.release()
        audioRecord = null
        recordingThread = null
    }

    /**
     * Writes the last N seconds (the stored buffer length, or all that was recorded when less)
     * to a WAV file named after the time, then posts its name and path.
     */
    fun saveClip(instantReplay: Boolean) {
        val seconds = PreferencesManager.getInstance(this)
            .getString(PreferencesManager.KEY_VALUE_SET_RECORDING_TIME, RecordingTime.THIRTY).toInt()
        val samples = synchronized(buffer) {
            // For example, 30 seconds at 44100 Hz asks for 1,323,000 samples; if only 10 seconds
            // have been recorded, filled caps count at 441,000.
            val count = minOf(seconds * sampleRate, filled)
            // Adding buffer.size keeps start non-negative. With writePosition 100 and count 300 in
            // a 1000-sample buffer, start is 800, and the indices run 800 to 999 and then 0 to 99.
            val start = writePosition - count + buffer.size
            ShortArray(count) { buffer[(start + it) % buffer.size] }
        }
        val name = SimpleDateFormat("HH_mm_ss", Locale.US).format(Date()) + ".wav"
        val file = File(getExternalFilesDir(MediaStoreManager.FILE_PATH), name)
        file.writeBytes(wav(samples))
        EventBus.getDefault().post(Events.LastSavedClipName(name, file.absolutePath, instantReplay))
    }

    /** A RIFF/WAVE file of 16-bit mono PCM at the recording's sample rate. */
    private fun wav(samples: ShortArray): ByteArray {
        // Each 16-bit sample takes two bytes. The RIFF size of 36 + dataSize counts everything
        // after the first 8 of the 44 header bytes.
        val dataSize = samples.size * 2
        val bytes = ByteBuffer.allocate(44 + dataSize).order(ByteOrder.LITTLE_ENDIAN)
        bytes.put("RIFF".toByteArray()).putInt(36 + dataSize).put("WAVE".toByteArray())
        bytes.put("fmt ".toByteArray()).putInt(16).putShort(1).putShort(1)
            .putInt(sampleRate).putInt(sampleRate * 2).putShort(2).putShort(16)
        bytes.put("data".toByteArray()).putInt(dataSize)
        // The ShortBuffer view starts at the current position, 44, and takes on little-endian
        // order, so the samples land right after the header.
        bytes.asShortBuffer().put(samples)
        return bytes.array()
    }

    companion object {
        const val SAMPLE_RATE = 44100
        const val BUFFER_SECONDS = 60
        private const val CHANNEL_ID = "recording"
        private const val NOTIFICATION_ID = 1
    }
}
