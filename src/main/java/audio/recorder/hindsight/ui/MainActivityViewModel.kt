package audio.recorder.hindsight.ui

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * MainActivityViewModel View Model for activity layout
 *
 * Also contain commands for navigation or other things.
 *
 */
class MainActivityViewModel : ViewModel() {
    /**
     * Must be assigned before any view method runs; every method below dereferences it and a
     * lateinit read throws while unset.
     */
    lateinit var callback: MainActivityViewModelCallBack
    init {
        Log.d("", "")
    }

    var isRecording = MutableLiveData(false)
    var permissionsEnabled = MutableLiveData(false)

    /**
     * view method for howToUseApp
     */
    fun howToUseApp(){
        callback.howToUseApp()
    }

    /**
     * view method for myRecordings
     */
    fun myRecordings(){
        callback.myRecordings()
    }

    /**
     * view method for help
     */
    fun help(){
        callback.help()
    }

    /**
     * view method for privacyPolicy
     */
    fun privacyPolicy(){
        callback.privacyPolicy()
    }

    /**
     * method to handle the start stop button
     */
    fun stopStartRecording() {
       // Read before the toggle, so the callback gets the old state: true means a recording was
       // running and should now stop.
       val stopRecording =  isRecording.value ?: false
        if(permissionsEnabled.value == true){
            switchIsRecording()
            callback.stopRecording(stopRecording)
        }else {
            // Without permissions the recording state is left unchanged.
            callback.requestPermissions()
        }
    }

    fun switchIsRecording(){
        val temp = isRecording.value ?: false
        isRecording.postValue(!temp)
    }

    /**
     * Callbacks required for activity
     */
    interface MainActivityViewModelCallBack{
        fun howToUseApp()
        fun myRecordings()
        fun help()
        fun privacyPolicy()
        fun requestPermissions()
        fun stopRecording(stopRecording: Boolean)
    }
}
