/*
 * Hosts the app's screens: it binds the layout to MainActivityViewModel, wires the toolbar, drawer
 * and NavigationView to the nav host's NavController, and serves as the view model's callback for
 * drawer actions. Work for fragments is routed by taking the nav host's first child fragment and
 * acting only when it is a MainFragment or MyRecordingsFragment. Permission state flows one way:
 * checks and request results post to viewModel.permissionsEnabled, and
 * requestRecordAudioPermissions must store the requested set before onRequestPermissionsResult can
 * ask again. One MediaPlayer is created in onCreate, reused for each playback and released in
 * onDestroy, which also stops RecorderService.
 */
package audio.recorder.hindsight.ui

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.Gravity
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.databinding.DataBindingUtil
import androidx.drawerlayout.widget.DrawerLayout
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.ui.NavigationUI
import audio.recorder.hindsight.R
import audio.recorder.hindsight.databinding.MainActivityBinding
import audio.recorder.hindsight.manager.DialogManager
import audio.recorder.hindsight.manager.MediaStoreManager
import audio.recorder.hindsight.manager.PreferencesManager
import audio.recorder.hindsight.model.Recording
import audio.recorder.hindsight.service.RecorderService
import audio.recorder.hindsight.ui.main.MainFragment
import audio.recorder.hindsight.ui.myrecordings.MyRecordingsFragment
import com.google.android.material.navigation.NavigationView
import com.google.android.material.snackbar.Snackbar
import com.simplemobiletools.commons.extensions.toast
import java.io.File
import android.app.Activity

class MainActivity : AppCompatActivity(), MainActivityViewModel.MainActivityViewModelCallBack {

    /**
     * Scoped to this activity by viewModels(); the layout binding reads it as vm, and onCreate
     * registers this activity as its callback.
     */
    val viewModel: MainActivityViewModel by viewModels()
    lateinit var navigationController: NavController
    private lateinit var drawerLayout: DrawerLayout
    private lateinit var toolbar: Toolbar
    private lateinit var navigationView: NavigationView
    private lateinit var binding: MainActivityBinding
    /**
     * Set by requestRecordAudioPermissions to the set last asked for. onRequestPermissionsResult
     * sends this same array again, so it stays null until a request has been made.
     */
    private var permission: Array<String>? = null
    /**
     * Request code used by both API branches; only results carrying it are handled.
     */
    val PERMISSION_REQUEST_STORAGE = 44
    private var player: MediaPlayer? = null
    /**
     * Read when the delete snackbar is dismissed to decide whether the file is really removed.
     * UNDO clears it, and each new delete snackbar sets it back to true.
     */
    var deleteClip = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before the view model is attached, and setupNavigation needs the
        // toolbar, drawer and nav host that this layout inflates.
        binding = DataBindingUtil.setContentView(this, R.layout.main_activity)
        binding.vm = viewModel
        binding.lifecycleOwner = this
        viewModel.callback = this
        // Permission and recording status are posted to LiveData, so observers see them once this
        // lifecycle owner is active.
        initViewmodel()
        setupNavigation()
        initMediaPlayer()
        setRecordingStatus()
    }

    /**
     * Checks runtime permissions with a different set per API level and publishes the result. On
     * API 33 (TIRAMISU) and up, reading audio media, recording and notifications are all needed;
     * below that, writing external storage and recording. Any one missing gives false.
     */
    fun initViewmodel() {
        val hasPermissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_MEDIA_AUDIO
            ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.RECORD_AUDIO
            ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED
        } else {
            ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.RECORD_AUDIO
            ) == PackageManager.PERMISSION_GRANTED
        }
        // postValue delivers on the main thread later, and a second post before delivery replaces
        // the first.
        viewModel.permissionsEnabled.postValue(hasPermissions)
    }

    /**
     * Handles only PERMISSION_REQUEST_STORAGE. Success needs at least one result and all results
     * granted; an empty array, as from a cancelled request, counts as denial.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            PERMISSION_REQUEST_STORAGE -> {
                if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
                    // MainFragment is set up before permissions are announced, so it is configured
                    // when observers react; setUpFragment also marks recording as on.
                    setUpFragment()
                    viewModel.permissionsEnabled.postValue(true)
                } else {
                    toast("App Requires record permission to work")
                    viewModel.permissionsEnabled.postValue(false)
                    // The first denied permission decides, once. If a rationale can still be
                    // shown, the whole stored set is requested again. Otherwise the user is sent
                    // to app settings. this.permission must already have been set by
                    // requestRecordAudioPermissions before any request with this code.
                    for ((i, permission) in permissions.withIndex()) {
                        if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                            // user select deny
                            if (shouldShowRequestPermissionRationale(permission)) {
                                // user select deny, ask again
                                ActivityCompat.requestPermissions(
                                    this,
                                    this.permission!!,
                                    PERMISSION_REQUEST_STORAGE
                                )
                            } else {
                                // user select deny and never ask again
                                showSettingsDialog(this)
                            }
                            // Stopping at the first denial gives one request or one dialog per
                            // result; for example, results [GRANTED, DENIED, DENIED] act on index
                            // 1 only.
                            break
                        }
                    }
                }
            }
        }
    }

    /**
     * Copies the stored recording flag into the view model, so the UI starts from the last saved
     * recording state.
     */
    fun setRecordingStatus() {
        val recordingStatus = PreferencesManager.getInstance(this)
            .getBoolean(PreferencesManager.KEY_VALUE_RECORDING)
        viewModel.isRecording.postValue(recordingStatus)
    }

    /**
     * The delete happens on dismissal, not when the snackbar is shown. Any dismissal, whether
     * timeout, swipe or being replaced by another snackbar, deletes the recording unless UNDO has
     * cleared deleteClip first.
     */
    fun deleteRecordingSnackBar(message: Int, duration: Int, recording: Recording) {
        deleteClip = true
        Snackbar.make(binding.drawerLayout, message, duration).apply {
            setActionTextColor(ContextCompat.getColor(context, com.simplemobiletools.commons.R.color.md_red))
            addCallback(object : Snackbar.Callback() {
                override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                    if (deleteClip) {
                        deleteRecording(recording)
                    }
                }
            })
            // Pressing the action runs this handler and then dismisses the snackbar, so
            // onDismissed still fires but sees deleteClip already false.
            setAction("UNDO") {
                stopDeleteRecording(recording)
            }
            show()
        }
    }

    /**
     * Cancels the pending delete. When the recordings list is the visible screen, the item is put
     * back into it; on any other screen only the flag changes.
     */
    fun stopDeleteRecording(recording: Recording) {
        deleteClip = false
        // The nav host's first child fragment is taken as the visible destination; the methods
        // below repeat this lookup.
        var currentFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        if (currentFragment?.childFragmentManager?.fragments!![0] is MyRecordingsFragment) {
            val frag =
                currentFragment?.childFragmentManager?.fragments!![0] as MyRecordingsFragment
            frag.reAddRecordingItemToView(recording = recording)
        }
    }

    /**
     * Playback starts in the prepared listener, so playRecording only has to reset, set the source
     * and prepare asynchronously.
     */
    private fun initMediaPlayer() {
        player = MediaPlayer().apply {
            setAudioStreamType(AudioManager.STREAM_MUSIC)
            setOnCompletionListener {
            }
            setOnPreparedListener {
                player?.start()
                Log.d("TAG", "player?.start() ")
            }
        }
    }

    /**
     * Ignored while a clip is playing. Otherwise reset returns the player to idle, which a new
     * data source requires. If setting the source throws, the method returns with the player idle
     * and nothing plays.
     */
    fun playRecording(path: String) {
        if (!isPlaying) {
            player!!.reset()
            try {
                player!!.setDataSource(path)
            } catch (e: Exception) {
                Log.d("", "")
                return
            }
            // Returns at once; the prepared listener starts playback when it is ready.
            player!!.prepareAsync()
        }
    }

    /**
     * After stop the player must be prepared again before it can play, which playRecording's reset
     * and prepareAsync take care of.
     */
    fun stopPlayingClip() {
        player?.stop()
    }

    /**
     * Stops the recording service on every destroy, then releases the player and nulls it, so
     * isPlaying reads false afterwards.
     */
    override fun onDestroy() {
        stopService()
        super.onDestroy()
        if (player != null) {
            player?.stop()
        }
        player?.release()
        player = null
    }

    fun stopService() {
        applicationContext.stopService(Intent(applicationContext, RecorderService::class.java))
    }

    /**
     * False when the player was never created or has been released.
     */
    private val isPlaying: Boolean
        get() = player != null && player!!.isPlaying

    /**
     * Removal goes through MediaStoreManager with the application context rather than the
     * activity.
     */
    fun deleteRecording(recording: Recording) {
        applicationContext ?: return
        MediaStoreManager.deleteRecording(applicationContext, recording)
    }

    /**
     * Offers a rename action for a clip that was just saved. oldClipName is the file name in the
     * clip folder, extension included, because renameClip uses it directly.
     */
    fun nameClipSnackBar(oldClipName: String) {
        Snackbar.make(binding.drawerLayout, "Clip saved", Snackbar.LENGTH_LONG)
            .apply {
                setAction("NAME CLIP") {
                    nameClipDialog(oldClipName)
                }
                show()
            }
    }

    /**
     * Builds a mailto URI with the addresses joined by commas and the subject and body as query
     * parameters, tied to one mail app's package. If that app is absent, a toast is shown and no
     * other client is tried.
     */
    private fun emailIntent(addresses: Array<out String>, subject: String, text: String) {
        val intent = Intent(Intent.ACTION_SENDTO)
        intent.type = "message/rfc822"
        intent.data = Uri.parse(String.format("mailto:%s?subject=%s&body=%s", java.lang.String.join(",", *addresses), subject, text));
        intent.setPackage("com.google.android.gm")

        try {
            startActivity(intent)
        } catch (ex: ActivityNotFoundException) {
            Toast.makeText(this, "Gmail app is not installed", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Renames the clip once the dialog returns a name, then refreshes the recordings list if it is
     * showing, so the new file name appears.
     */
    fun nameClipDialog(oldClipName: String) {
        DialogManager.getInstance().nameClip(this, oldClipName) {
            renameClip(oldClipName, it!!)
            val currentFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            if (currentFragment?.childFragmentManager?.fragments!![0] is MyRecordingsFragment) {
                val frag = currentFragment?.childFragmentManager?.fragments!![0] as MyRecordingsFragment
                frag.updateRecordingList()
            }
        }
    }

    /**
     * Renames inside the app's external files folder and adds .wav to the new name; for example,
     * oldClipName "clip_1.wav" with the new name "Meeting" becomes "Meeting.wav". If the old file
     * is missing, nothing changes.
     */
    fun renameClip(oldClipName: String, newClipName: String) {
        val targetLocation: File? = getExternalFilesDir(MediaStoreManager.FILE_PATH)?.toURI()?.let { File(it) }
        if (targetLocation!!.exists()) {
            val oldFile = File(targetLocation, oldClipName)
            val newFile = File(targetLocation, "$newClipName.wav")
            // A name that another clip already has is refused, as renameTo would overwrite it.
            if (oldFile.exists() && !newFile.exists()) {
                oldFile.renameTo(newFile)
            }
        }
    }

    /**
     * Called once permissions are granted: MainFragment finishes its setup and recording is
     * flagged on. Nothing happens when another destination is showing.
     */
    fun setUpFragment() {
        val currentFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        if (currentFragment?.childFragmentManager?.fragments!![0] is MainFragment) {
            val frag = currentFragment?.childFragmentManager?.fragments!![0] as MainFragment
            frag.permissionsGrantedSetAppUp()
            viewModel.isRecording.postValue(true)
        }
    }

    /**
     * Opens the navigation drawer and shows the enable_recording_toast string.
     */
    fun turnOnRecording() {
        drawerLayout.openDrawer(Gravity.LEFT)
        val message = getString(R.string.enable_recording_toast)
        toast(message)
    }

    /**
     * Stores the permission set for this API level and requests it only if one of the checked
     * permissions is missing. FOREGROUND_SERVICE is part of the request but not the check, so its
     * state alone never triggers a request.
     */
    fun requestRecordAudioPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permission = arrayOf(
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.FOREGROUND_SERVICE,
                Manifest.permission.READ_MEDIA_AUDIO,
                Manifest.permission.POST_NOTIFICATIONS
            )
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_AUDIO) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.RECORD_AUDIO
                ) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.POST_NOTIFICATIONS
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                ActivityCompat.requestPermissions(this, permission!!, PERMISSION_REQUEST_STORAGE)
            }
        } else {
            permission = arrayOf(
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.FOREGROUND_SERVICE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.RECORD_AUDIO
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                ActivityCompat.requestPermissions(this, permission!!, PERMISSION_REQUEST_STORAGE)
            }
        }
    }

    /**
     * The toolbar becomes the action bar. Passing drawerLayout gives the start destination a
     * drawer icon and other destinations an up arrow, and the NavigationView selects destinations
     * through the same controller.
     */
    private fun setupNavigation() {
        toolbar = findViewById(R.id.toolbar)
        toolbar.setTitleTextColor(Color.WHITE)
        toolbar.setElevation(0f);
        setSupportActionBar(toolbar);
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        drawerLayout = findViewById(R.id.drawer_layout)
        navigationView = findViewById(R.id.nav_view)
        navigationController = Navigation.findNavController(this, R.id.nav_host_fragment)
        NavigationUI.setupActionBarWithNavController(this, navigationController, drawerLayout)
        NavigationUI.setupWithNavController(navigationView, navigationController)
    }

    override fun onSupportNavigateUp(): Boolean {
        // At the start destination this opens the drawer; otherwise it pops the back stack.
        return NavigationUI.navigateUp(navigationController, drawerLayout)
    }

    /**
     * Shows two dialogs in sequence; the onboarding flag is saved only when the second dialog's
     * callback runs.
     */
    override fun howToUseApp() {
        drawerLayout.closeDrawer(GravityCompat.START)
        DialogManager.getInstance().whatIsHindsight(this) {
            DialogManager.getInstance().howToUseApp(this) {
                PreferencesManager.getInstance(this)
                    .setValue(PreferencesManager.KEY_VALUE_ONBOARDING_DONE, true)
            }
        }
    }

    /**
     * Navigation is left to MainFragment, so from any other destination this only closes the
     * drawer.
     */
    override fun myRecordings() {
        drawerLayout.closeDrawer(GravityCompat.START)
        val currentFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        if (currentFragment?.childFragmentManager?.fragments!![0] is MainFragment) {
            val frag = currentFragment?.childFragmentManager?.fragments!![0] as MainFragment
            frag.goToMyRecordings()
        }
    }

    override fun help() {
        drawerLayout.closeDrawer(GravityCompat.START)
        emailIntent(arrayOf("contact@mail.example"), "HindSight App", "Hi Hindsight Crew,")
    }

    override fun privacyPolicy() {
        val url = getString(R.string.privacy_policy_url)
        val browserIntent = Intent(Intent.ACTION_VIEW)
        browserIntent.setData(Uri.parse(url))
        startActivity(browserIntent)
    }

    /**
     * The flag names the action requested: true stops the recording service through MainFragment,
     * false starts it. Nothing happens unless MainFragment is the visible destination.
     */
    override fun stopRecording(stopRecording: Boolean) {
        val currentFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        if (currentFragment?.childFragmentManager?.fragments!![0] is MainFragment) {
            val frag = currentFragment?.childFragmentManager?.fragments!![0] as MainFragment
            if (stopRecording) {
                frag.stopRecordingService()
            } else {
                frag.startRecordingService()
            }
        }
    }

    override fun requestPermissions() {
        requestRecordAudioPermissions()
    }

    /**
     * Reached when a permission is denied and no rationale may be shown. Cancel finishes the
     * activity; the positive button opens this app's settings page.
     */
    private fun showSettingsDialog(activity: Activity) {
        val builder: AlertDialog.Builder = AlertDialog.Builder(activity)
        builder.setTitle("Permissions Needed")
        builder.setMessage("This feature is unavailable because it uses permissions not granted. Please allow permissions in settings to proceed.")
        builder.setPositiveButton("Go To Settings",
            DialogInterface.OnClickListener { dialog: DialogInterface, which: Int ->
                dialog.cancel()
                openSettings(activity)
            })
        builder.setNegativeButton("Cancel", { dialog, which ->
            dialog.cancel()
            finish()
        })
        builder.show()
    }

    private fun openSettings(activity: Activity) {
        val intent: Intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        // The package scheme with this app's package name points the settings screen at this app's
        // own details page.
        val uri: Uri = Uri.fromParts("package", activity.getPackageName(), null)
        intent.data = uri
        activity.startActivity(intent)
    }
}
