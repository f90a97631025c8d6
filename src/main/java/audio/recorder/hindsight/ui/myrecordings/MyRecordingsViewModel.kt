package audio.recorder.hindsight.ui.myrecordings

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import audio.recorder.hindsight.adapters.RecordingsAdapter
import audio.recorder.hindsight.model.Recording

/**
 * MyRecordingsViewModel view model for the list of saved recordings
 *
 * Handles deleting, sharing, renaming and playing clips and redirects to the home screen
 *
 */
class MyRecordingsViewModel : ViewModel(),
        RecordingsAdapter.RecordingAdapterCallBack {

    lateinit var callback: MyRecordingsViewModelCallBack

    var recordings = MutableLiveData<ArrayList<Recording>>()

    /**
     * Holds a single position; each delete overwrites it, so only the last deletion can be undone
     * in place.
     */
    var indexOfDeletedCLip = 0

    /**
     * view function method for goHomeClicked
     */
    fun goHomeClicked(){
        callback.goToHomeScreen()
    }

    /**
     * adapter function that helps delete the clips
     */
    override fun deleteRecording(recording: Recording) {
        // Taken before removal so addRecording can restore the item at the same position; 0 when
        // the list is unset.
        indexOfDeletedCLip = recordings.value?.indexOf(recording) ?: 0
        callback.deleteRecordingSnackBar(recording)
        // The list is changed in place and the same instance is re-posted so observers are
        // notified.
        recordings.value?.remove(recording)
        recordings.postValue(recordings.value)
    }

    /**
     * Method to re add a deleted recording
     */
    fun addRecording(recording: Recording){
        // The index is valid while the list is unchanged since the delete, because removal left it
        // no longer than that position.
        recordings.value?.add(indexOfDeletedCLip, recording)
        recordings.postValue(recordings.value)
    }

    /**
     * Adapter function to share the item to different apps
     */
    override fun shareRecording(recording: Recording) {
        callback.shareClip(recording)
    }

    /**
     * Adapter function to rename the clip
     */
    override fun renameRecording(recording: Recording) {
        callback.renameClip(recording)
    }

    /**
     * Adapter function to play the clip
     */
    override fun playClip(recording: Recording) {
        callback.playClip(recording)
    }

    /**
     * Adapter function to stop the clip
     */
    override fun stopClip() {
        callback.stopClip()
    }

    /**
     * Callback interface for MyRecordingsViewModelCallBack
     */
    interface MyRecordingsViewModelCallBack{
        fun goToHomeScreen()
        fun shareClip(recording: Recording)
        fun renameClip(recording: Recording)
        fun deleteRecordingSnackBar(recording: Recording)
        fun playClip(recording: Recording)
        fun stopClip()
    }
}
