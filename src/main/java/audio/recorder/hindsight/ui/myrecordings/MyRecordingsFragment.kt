package audio.recorder.hindsight.ui.myrecordings

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.FileProvider
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import audio.recorder.hindsight.R
import audio.recorder.hindsight.databinding.MyRecordingsFragmentBinding
import audio.recorder.hindsight.manager.MediaStoreManager
import audio.recorder.hindsight.model.Recording
import audio.recorder.hindsight.ui.MainActivity
import com.google.android.material.snackbar.Snackbar
import java.io.File

/**
 * MyRecordingsFragment
 *
 * Fragment that holds all recordings previously saved
 *
 */
class MyRecordingsFragment : Fragment(), MyRecordingsViewModel.MyRecordingsViewModelCallBack {
    private lateinit var binding: MyRecordingsFragmentBinding
    val viewModel by viewModels<MyRecordingsViewModel>()

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.my_recordings_fragment, container, false)

        // Set before the binding is attached so clicks routed through the view model reach this
        // fragment.
        viewModel.callback = this

        binding.vm = viewModel
        // Needed for the binding to observe the LiveData in the view model and refresh the list.
        binding.lifecycleOwner = this
        getRecordings()
        return binding.root
    }

    /**
     * Callback override for changing the Fragment to Main Screen
     */
    override fun goToHomeScreen() {
        findNavController()
                .navigate(R.id.action_SecondFragment_to_FirstFragment)
    }

    /**
     * Re-adds a deleted recording at its previous position
     */
    fun reAddRecordingItemToView(recording: Recording){
        // Uses the index stored by the most recent deleteRecording, so only the last deleted item
        // returns to its old spot.
        viewModel.addRecording(recording)
    }

    /**
     * Callback override to send function Recording Snack bar on deletion
     */
    override fun deleteRecordingSnackBar(recording: Recording) {
        val activity = activity
        // Does nothing when the fragment is detached or hosted by another activity.
        if(activity != null && activity is MainActivity) {
            activity.deleteRecordingSnackBar(R.string.recording_deleted, Snackbar.LENGTH_LONG, recording)
        }
    }

    /**
     * Callback override to send function to rename the current clip
     */
    override fun renameClip(recording: Recording) {
        val activity = activity
        val prevName = recording.title
        // The rename dialog opens only when the recording has a title.
        if (activity != null && prevName != null && activity is MainActivity) {
            activity.nameClipDialog(prevName)
        }
    }

    /**
     * Function to update recording list
     */
    fun updateRecordingList(){
        // Both updates are posted, so observers may receive only the reloaded list if they are
        // dispatched together.
        viewModel.recordings.postValue(null)
        getRecordings()
    }

    /**
     * Callback override to send function to play the current clip
     */
    override fun playClip(recording: Recording) {
        val activity = activity
        if(activity != null && activity is MainActivity) {
            activity.playRecording(recording.path)
        }
    }

    /**
     * Callback override to send function to stop the current clip
     */
    override fun stopClip() {
        val activity = activity
        if(activity != null && activity is MainActivity) {
            activity.stopPlayingClip()
        }
    }

    /**
     * Callback override to send function to share the current clip
     */
    override fun shareClip(recording: Recording) {
        val shareIntent = Intent(Intent.ACTION_SEND)
        val shareFile = File(recording.path)

        // When the fragment is detached or the file no longer exists, nothing happens.
        if (context != null && shareFile.exists()) {
            // The authority must match the FileProvider declared for the app, and the file must
            // lie under one of its configured paths, or this throws.
            val uri = FileProvider.getUriForFile(
                context!!,
                "audio.recorder.hindsight.provider",
                shareFile
            )
            shareIntent.type = "audio/wav"
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Sharing File...")
            // Lets the chosen app open the content URI without holding storage permission itself.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            shareIntent.putExtra(Intent.EXTRA_TEXT, "Sharing File...")
            startActivity(Intent.createChooser(shareIntent, "Share File"))
        }
    }

    /**
     * Function to use methods in MediaStoreManager to retrieve all recordings
     */
    private fun getRecordings(){
        // Skips loading while detached instead of failing on a null context.
        if(context == null) return
        viewModel.recordings.postValue(MediaStoreManager.getRecordings(context!!))
    }
}
