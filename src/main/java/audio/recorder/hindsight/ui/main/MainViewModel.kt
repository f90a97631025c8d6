package audio.recorder.hindsight.ui.main

import android.os.Handler
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import audio.recorder.hindsight.model.RecordingTime

/**
 * MainViewModel View Model main functionality of the app
 *
 * Handles play and pause icon
 * Handles save clip button
 *
 */
class MainViewModel : ViewModel() {
    lateinit var callback: MainViewModelCallBack
    val account = MutableLiveData<String>()
    var isRecordingEnabled = MutableLiveData(false)
    var isInstantReplay = MutableLiveData(true)

    val bufferTime = MutableLiveData(RecordingTime.THIRTY)

    var instantReplayClipTime = 0
    /**
     * The no-argument Handler binds to the looper of the creating thread, so this ViewModel must
     * be created on a thread that has one, such as the main thread.
     */
    val pauseStopHandler = Handler()

    /**
     * postValue dispatches later and only the last pending value reaches observers, so account
     * ends as "Recording" and isInstantReplay as false.
     */
    init {
        account.postValue("Connect account")
        isInstantReplay.postValue(false)
        account.postValue("Recording")
    }

    /**
     * View method for myRecordingsClicked
     */
    fun myRecordingsClicked(){
        callback.goToMyRecordings()
    }

    /**
     * View method for saveClip
     */
    fun saveClip(){
        callback.saveClip()
    }

    /**
     * Method to handle instant play back button
     */
    fun instantReplay(){
        val recording = isRecordingEnabled.value ?: false
        // Captured before the toggle below, so both branches act on the state as it was when
        // tapped.
        val instantRecording = isInstantReplay.value ?: false
        /**
         * If recording is enabled then toggle instant playback
         * Else play it if it is not playing, otherwise display the message that you need to turn on recording first
         */
        if(recording) {
            switchIsInstantPlayBack()
            if(!instantRecording){
                callback.instantReplay()
            }else{
                callback.stopPlayingClip()
                // Drops any pending icon reset from updatePlayPauseIcon so it cannot flip the
                // state after playback was stopped here.
                pauseStopHandler.removeCallbacksAndMessages(null)
            }
        }else {
            // With recording off the state is not toggled; a replay is started only when none is
            // marked as playing.
            if (!instantRecording) {
                callback.instantReplay()
            }else{
                callback.turnOnRecordingMessage()
            }
        }
    }

    fun switchIsInstantPlayBack(){
        val temp = isInstantReplay.value ?: false
        isInstantReplay.postValue(!temp)
    }

    /**
     * Switches the play icon back after instantReplayClipTime seconds if instant replay is still on.
     * Pending runnables are cancelled in instantReplay when playback is stopped.
     */
    fun updatePlayPauseIcon(){
        val runnable = Runnable {
             // Checked when the runnable fires, so a replay already stopped is not switched back
             // on.
             if (isInstantReplay.value == true){
                 switchIsInstantPlayBack()
              }
            }
        // Delay in milliseconds, e.g. instantReplayClipTime 30 gives 30000 ms; with the default 0
        // it runs on the next loop pass.
        pauseStopHandler.postDelayed(runnable, ((1000 * instantReplayClipTime).toLong()))
    }


    /**
     * Callback to handle UI changes
     */
    interface MainViewModelCallBack {
        fun instantReplay()
        fun goToMyRecordings()
        fun saveClip()
        fun turnOnRecordingMessage()
        fun stopPlayingClip()
    }
}
