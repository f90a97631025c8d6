/*
 * Drives the main recording screen by binding to RecorderService and mirroring whether it is bound
 * into the view model's isRecordingEnabled. The service binds on its own when the stored recording
 * flag is set and RECORD_AUDIO is granted. User actions arrive through the MainViewModel callback
 * methods. Each one asks MainActivity for permission, asks it to turn recording on, or tells the
 * bound service to save a clip. The saved clip returns as an EventBus event, handled only between
 * onStart and onStop, which either plays it back or offers to name it, while a circular reveal
 * pulse loops on the recording circle.
 */
package audio.recorder.hindsight.ui.main

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.IBinder
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewAnimationUtils
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import audio.recorder.hindsight.MyApplication
import audio.recorder.hindsight.R
import audio.recorder.hindsight.adapters.StaticObject
import audio.recorder.hindsight.databinding.MainFragmentBinding
import audio.recorder.hindsight.manager.DialogManager
import audio.recorder.hindsight.manager.MediaStoreManager
import audio.recorder.hindsight.manager.PreferencesManager
import audio.recorder.hindsight.model.Events
import audio.recorder.hindsight.model.Recording
import audio.recorder.hindsight.model.RecordingTime
import audio.recorder.hindsight.model.Wave
import audio.recorder.hindsight.service.RecorderService
import audio.recorder.hindsight.ui.MainActivity
import com.cleveroad.audiovisualization.AudioVisualization
import com.cleveroad.audiovisualization.DbmHandler
import com.cleveroad.audiovisualization.SpeechRecognizerDbmHandler
import com.cleveroad.audiovisualization.VisualizerDbmHandler
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlin.math.hypot

class MainFragment : Fragment(), MainViewModel.MainViewModelCallBack {
    val viewModel: MainViewModel by viewModels()
    private lateinit var binding: MainFragmentBinding

    private var audioVisualization: AudioVisualization? = null
    private lateinit var recordingCircleAnimationView: View

    /**
     * Filled by loadRecordings during onCreateView, so reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var recordings: ArrayList<Recording>
    var TAG = "MainFragment"
    var recorderService: RecorderService? = null
    /**
     * True only between onServiceConnected and a disconnect or stopRecordingService. It blocks a
     * second bind and decides whether clip actions go to the service or to turning recording on.
     */
    var isBound = false

    /**
     * One shared instance, because unbindService must get the same connection object that
     * bindService was given. postValue is used so the LiveData update is safe from any thread.
     */
    var recordingConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceDisconnected(name: ComponentName) {
            Log.d(TAG, "startRecording")
            isBound = false
            viewModel.isRecordingEnabled.postValue(isBound)
            recorderService = null
        }

        override fun onServiceConnected(componentName: ComponentName, iBinder: IBinder) {
            Log.d(TAG, "startRecording")
            // The cast expects the service's in-process local binder; any other binder type would
            // throw ClassCastException here.
            recorderService = ((iBinder) as RecorderService.MyLocalBinder).service
            isBound = true
            viewModel.isRecordingEnabled.postValue(isBound)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        // The binding must exist before the circle view, view model and visualizer are taken from
        // it. lifecycleOwner is set so bound LiveData values refresh the layout.
        binding =
            DataBindingUtil.inflate(inflater, R.layout.main_fragment, container, false)
        recordingCircleAnimationView = binding.recordingsCircle
        viewModel.callback = this
        binding.vm = viewModel
        binding.lifecycleOwner = this
        audioVisualization = binding.visualizerView
        getSetRecordingTime()

        onboardingDialog()

        // load saved recordings
        loadRecordings()

        initRecordingService()

        initVisualizer()

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Posting waits until after layout, so the width and height used for the reveal radii are
        // no longer zero.
        view.post {
            this.increaseNowRecordingAnimationButton()
        }
    }

    fun hideBlackBoxView() {
        binding.visualizerLayout.visibility = View.INVISIBLE
    }

    fun initRecordingService() {
        // The service starts here only when the stored recording flag is on; otherwise it waits
        // for permissionsGrantedSetAppUp or an explicit turn-on.
        if (PreferencesManager.getInstance(context).getBoolean(PreferencesManager.KEY_VALUE_RECORDING)) {
            startRecordingService()
        }
    }

    fun startRecordingService() {
        // The service is both bound, which supplies the recorderService reference, and started, so
        // it stays alive until stopService. The application context keeps the binding from
        // depending on the fragment's own context.
        if (permissionsGranted() && !isBound) {
            val start = Intent(MyApplication.applicationContext(), RecorderService::class.java)
            MyApplication.applicationContext()
                .bindService(start, recordingConnection, Context.BIND_AUTO_CREATE)
            MyApplication.applicationContext().startService(start)
            if (permissionsGranted()) {
                Toast.makeText(context, getString(R.string.start_recording), Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * Recording ends with the fragment itself, not with its view, so it survives view recreation
     * such as navigating away and back.
     */
    override fun onDestroy() {
        super.onDestroy()
        stopRecordingService()
    }

    /**
     * The visualizer's handler holds the device's audio resources, so they go with the view.
     */
    override fun onDestroyView() {
        audioVisualization?.release()
        super.onDestroyView()
    }

    fun stopRecordingService() {
        // Guarded so unbindService never gets an unbound connection, which Android rejects with
        // IllegalArgumentException. A manual unbind does not call onServiceDisconnected, so the
        // state is reset here.
        if (isBound) {
            MyApplication.applicationContext().unbindService(recordingConnection)
            isBound = false
            viewModel.isRecordingEnabled.postValue(isBound)

            // If the fragment is detached, context is null and the safe call skips stopService.
            val stop = Intent(context, RecorderService::class.java)
            context?.stopService(stop)
        }
    }

    fun onboardingDialog() {
        // The done flag and the permission request live in the second dialog's callback, so they
        // happen only after both dialogs have run in order.
        if (!PreferencesManager.getInstance(context).getBoolean(PreferencesManager.KEY_VALUE_ONBOARDING_DONE)) {
            DialogManager.getInstance().whatIsHindsight(context) {
                DialogManager.getInstance().howToUseApp(context) {
                    PreferencesManager.getInstance(context).setValue(PreferencesManager.KEY_VALUE_ONBOARDING_DONE, true)
                    getPermissions()
                }
            }
        }
    }

    /**
     * Returns false while detached, so every gated action then falls back to requesting permission
     * or doing nothing.
     */
    fun permissionsGranted(): Boolean {
        val context = context
        if (context != null) {
            return ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.RECORD_AUDIO
            ) == PackageManager.PERMISSION_GRANTED
        }
        return false
    }

    /**
     * Nothing happens unless the host activity is MainActivity.
     */
    fun getPermissions() {
        if (activity is MainActivity) {
            (activity as MainActivity).requestRecordAudioPermissions()
        }
    }

    override fun onStart() {
        super.onStart()
        // Paired with unregister in onStop, so recordingCompleted only runs while the fragment is
        // started.
        EventBus.getDefault().register(this)
        reInitRadioButtonSelection()
    }

    fun reInitRadioButtonSelection() {
        // unselect the previously selected recording time radio button
        StaticObject.radioButton?.isChecked = false
        // StaticObject holds the selected radio button across screens. It is unchecked and
        // dropped, then the buffer time is reloaded from preferences.
        StaticObject.radioButton = null
        getSetRecordingTime()
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    fun getSetRecordingTime() {
        // Falls back to RecordingTime.THIRTY when nothing has been stored.
        val recordingTime = PreferencesManager.getInstance(context)
            .getString(PreferencesManager.KEY_VALUE_SET_RECORDING_TIME, RecordingTime.THIRTY)
        viewModel.bufferTime.postValue(recordingTime)
    }

    override fun onResume() {
        super.onResume()

        audioVisualization?.onResume()
    }

    override fun onPause() {
        audioVisualization?.onPause()
        recordingCircleAnimationView.clearAnimation()
        super.onPause()
    }

    /**
     * Entry point once permission is granted. startRecordingService still skips the bind if
     * already bound.
     */
    fun permissionsGrantedSetAppUp() {
        startRecordingService()
        initVisualizer()
    }

    /**
     * The radii scale the half-diagonal. For a 200×100 view, x=100, y=50 and hypot≈111.8, so the
     * reveal grows from about 55.9 to about 223.6. Its end starts the shrink, and the shrink's end
     * starts this again, so the loop stops only when the view detaches.
     */
    private fun increaseNowRecordingAnimationButton() {
        if (recordingCircleAnimationView.isAttachedToWindow) {
            val x: Int = recordingCircleAnimationView.width / 2
            val y: Int = recordingCircleAnimationView.height / 2
            val endRadius: Float =
                hypot(x.toDouble(), y.toDouble()).toFloat()
            val animation =
                ViewAnimationUtils.createCircularReveal(
                    recordingCircleAnimationView,
                    x,
                    y,
                    endRadius / 2,
                    endRadius * 2
                )
            // Triples the animator's default duration to slow the pulse.
            animation.duration = animation.duration.times(3)
            animation.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    decreaseNowRecordingAnimationButton()
                }
            })
            animation.start()
        }
    }

    /**
     * Mirror of the grow step: it shrinks from twice to half the half-diagonal, then hands back to
     * increaseNowRecordingAnimationButton.
     */
    private fun decreaseNowRecordingAnimationButton() {
        if (recordingCircleAnimationView.isAttachedToWindow) {
            val x: Int = recordingCircleAnimationView.width / 2
            val y: Int = recordingCircleAnimationView.height / 2
            val startRadius: Float =
                hypot(x.toDouble(), y.toDouble()).toFloat()
            val animation =
                ViewAnimationUtils.createCircularReveal(
                    recordingCircleAnimationView,
                    x,
                    y,
                    startRadius * 2,
                    startRadius / 2
                )
            animation.duration = animation.duration.times(3)
            animation.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    increaseNowRecordingAnimationButton()
                }
            })
            animation.start()
        }
    }

    /**
     * Needs both a context and the permission. Two handlers feed the same view: a
     * speech-recognizer level source, and a Visualizer on audio session 0, which Android's
     * Visualizer treats as the output mix.
     */
    fun initVisualizer() {
        context?.let {
            if (permissionsGranted()) {
                binding.visualizerLayout.visibility = View.VISIBLE
                val speechRecognizerHandler: SpeechRecognizerDbmHandler =
                    DbmHandler.Factory.newSpeechRecognizerHandler(it)
                speechRecognizerHandler.innerRecognitionListener()
                audioVisualization?.linkTo(speechRecognizerHandler)
                val visualizerDbmHandler: VisualizerDbmHandler =
                    DbmHandler.Factory.newVisualizerHandler(it, 0)
                audioVisualization?.linkTo(visualizerDbmHandler)
            }
        }
    }

    override fun goToMyRecordings() {
        if (permissionsGranted()) {
            // The visualizer layout is hidden before navigating to the recordings screen.
            hideBlackBoxView()
            findNavController().navigate(R.id.action_FirstFragment_to_SecondFragment)
        } else {
            getPermissions()
        }
    }

    private fun loadRecordings() {
        recordings = MediaStoreManager.getRecordings(requireContext())
    }

    /**
     * Three cases: no permission asks for it, an unbound service asks MainActivity to turn
     * recording on, and otherwise the bound service saves a clip marked true.
     */
    override fun instantReplay() {
        if (!permissionsGranted()) {
            getPermissions()
        } else if (!isBound) {
            turnOnRecording()
        } else {
            recorderService?.saveClip(true)
        }
    }

    override fun turnOnRecordingMessage() {
        turnOnRecording()
    }

    fun turnOnRecording() {
        if (activity is MainActivity) {
            (activity as MainActivity).turnOnRecording()
        }
    }

    override fun stopPlayingClip() {
        if (activity is MainActivity) {
            (activity as MainActivity).stopPlayingClip()
        }
    }

    /**
     * Same gating as instantReplay, but the service call passes false; recordingCompleted branches
     * on the event's instantReplay flag to play or name the clip.
     */
    override fun saveClip() {
        if (permissionsGranted()) {
            if (isBound) {
                recorderService?.saveClip(false)
            } else {
                turnOnRecording()
            }
        } else {
            getPermissions()
        }
    }

    /**
     * MAIN thread mode is needed because the handler updates views and calls into the activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun recordingCompleted(event: Events.LastSavedClipName) {
        // A replay clip is played at once through MainActivity; any other clip gets a snackbar
        // offering to name it.
        if (event.instantReplay) { // if instant replay play the new clip

            // update the play/pause icon
            instantReplayPlayPauseButton(event.lastSavedClipPath)
            // play new clip
            if (activity is MainActivity) {
                (activity as MainActivity).playRecording(event.lastSavedClipPath)
            }
        } else { // otherwise let the user name the saved clip
            if (activity is MainActivity) {
                (activity as MainActivity).nameClipSnackBar(event.lastSavedClipName)
            }
        }
    }

    /**
     * The clip's length is read from the wave file and truncated with toInt into the view model
     * before the play/pause icon is refreshed.
     */
    fun instantReplayPlayPauseButton(instantReplayClipPath: String) {
        val waveFile = Wave(instantReplayClipPath)
        val clipLength = waveFile.length()
        viewModel.instantReplayClipTime = clipLength.toInt()
        viewModel.updatePlayPauseIcon()
    }
}
