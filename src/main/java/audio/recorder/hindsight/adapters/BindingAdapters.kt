/*
 * Data-binding adapters that turn layout attribute values into view state: the recordings list,
 * recording and play icons and labels, visibility toggles and formatted times and dates. Several
 * adapters also write back: the radio-button listener saves the chosen recording time and the
 * recording label saves the recording flag in PreferencesManager. The most recently changed radio
 * button is kept in StaticObject.radioButton, which lets separate buttons act as one group. The
 * two shared handlers revert play views after a clip's duration, and each reverted view is its own
 * cancel token.
 */
package audio.recorder.hindsight.adapters

import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Handler
import android.text.Html
import android.text.Spanned
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.os.HandlerCompat
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import audio.recorder.hindsight.R
import audio.recorder.hindsight.manager.PreferencesManager
import audio.recorder.hindsight.model.Recording
import audio.recorder.hindsight.ui.main.MainViewModel
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Calendar

    /**
     * Both handlers are shared by every bound view; each view posts its revert with itself as the
     * token, so clearing one view's cancels only its own.
     */
    val pauseStopViewHandler: Handler = Handler()
    val pauseStopHandler: Handler = Handler()
    /**
     * Tag values that clipPlayingFab keeps on the play button so that the tag matches the icon
     * shown.
     */
    val PLAY_TAG = "PLAY"
    val STOP_TAG = "STOP"

    /**
     * A new RecordingsAdapter replaces the old one on every rebind. When the view, the list or the
     * color array is null, nothing is assigned and the previous adapter stays.
     */
    @BindingAdapter("recordings", "callback")
    fun bindRecordingsRV(
            recyclerView: RecyclerView?,
            recordings: ArrayList<Recording>?,
            callback: RecordingsAdapter.RecordingAdapterCallBack) {

        // Stays null unless the view, its context and its resources are all present, and a null
        // value here blocks the adapter assignment below.
        var colors: IntArray? = null

        if(recyclerView != null && recyclerView.context != null && recyclerView.context.resources != null) {
            colors = recyclerView.context.resources.getIntArray(R.array.my_recordings_colors)
        }


        if(recordings != null && colors != null && recyclerView != null) {
            recyclerView.adapter = RecordingsAdapter(
                    recordings, colors, callback)
        }
    }

/**
 * Makes independent radio buttons act as a single choice: checking a button other than the stored
 * one unchecks the stored button and saves this button's id as the recording time.
 */
@BindingAdapter("radioButtonBind")
fun setupRadiobutton(radioButton: RadioButton, id: String) {
    radioButton.setOnCheckedChangeListener { buttonView, isChecked ->

        if(buttonView != null){
            // When setChecked(false) below runs this listener on the previous button, that button
            // is still the stored one. The nested call therefore saves nothing, and the outer call
            // then stores the new button.
            if(buttonView != StaticObject.radioButton) {
                if(isChecked){

                    val previousRadioButton = StaticObject.radioButton
                    if (previousRadioButton != null) {
                        previousRadioButton.setChecked(false)
                    }

                    PreferencesManager.getInstance(buttonView.context).setString(PreferencesManager.KEY_VALUE_SET_RECORDING_TIME, id)


                }
            }

            // Runs on every change, checked or unchecked, so the stored button is the last one
            // whose state changed.
            if (buttonView is RadioButton) {
                StaticObject.radioButton = buttonView
            }
        }

    }


}

/**
 * postValue queues the value for the main thread, so observers see it after the click handler
 * returns, not during it.
 */
@BindingAdapter("vm", "bufferTime")
fun View.customOnCLick(vm: MainViewModel, bufferTime: String) {
    this.setOnClickListener {
        vm.bufferTime.postValue(bufferTime)
    }
}


/**
 * Besides choosing the label, this writes the recording flag to preferences on every bind, so the
 * stored KEY_VALUE_RECORDING follows whatever state the layout last showed.
 */
@BindingAdapter("isRecordingText", "permissionsEnabled")
fun TextView.isRecordingText(isRecording: Boolean, permissionsEnabled: Boolean) {
    if (isRecording)
    {
        PreferencesManager.getInstance(context).setValue(PreferencesManager.KEY_VALUE_RECORDING, true)
        text = context.getString(R.string.stop_recording)
    }

    else {
        PreferencesManager.getInstance(context).setValue(PreferencesManager.KEY_VALUE_RECORDING, false)
        text = context.getString(R.string.start_recording_nav)
    }

}

@BindingAdapter("isRecordingSubText", "permissionsEnabled")
fun TextView.isRecordingSubText(isRecording: Boolean, permissionsEnabled: Boolean) {
    if (isRecording)
        text = context.getString(R.string.stop_recording_sub_text)
    else
        text = context.getString(R.string.start_recording_sub_text)
}

@BindingAdapter("isRecording", "permissionsEnabled")
fun ImageView.setRecordingIcon(isRecording: Boolean, permissionsEnabled: Boolean) {
    if(isRecording){
        // mutate() gives this view its own drawable state, so setColor does not recolor other
        // views that use the same resource. Both branches set the same color, and only the icon
        // differs.
        val bgShape: GradientDrawable = context.resources.getDrawable(R.drawable.settings_circle_background).mutate() as GradientDrawable
        val colorPick = ContextCompat.getColor(context, R.color.nav_purple_1)
        bgShape.setColor(colorPick)
        background = bgShape
        setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_stop_white_18dp))
    }
    else {
        val bgShape: GradientDrawable = context.resources.getDrawable(R.drawable.settings_circle_background).mutate() as GradientDrawable
        val colorPick = ContextCompat.getColor(context, R.color.nav_purple_1)
        bgShape.setColor(colorPick)
        background = bgShape

        setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_play_arrow_24px))
    }

}

@BindingAdapter("radioButtonID", "lastSavedRecordingTime")
fun setDefaultRadiobutton(radioButton: RadioButton, id: String,
                          lastSavedRecordingTime:String?) {

    setDefaultRadioButton(radioButton, id, lastSavedRecordingTime)
}

/**
 * This only ever checks the button, and only when the ids are equal. A non-matching or null saved
 * value leaves the current state. If the radioButtonBind listener is already attached, checking
 * the button here also runs it.
 */
fun setDefaultRadioButton(radioButton: RadioButton, id: String,
                          lastSavedRecordingTime:String?) {
    if (id == lastSavedRecordingTime) {
        radioButton.isChecked = true

    }
}

@BindingAdapter("formatRecordingName")
fun TextView.formatRecordingName(dateTimeClipName: String) {
    // Removes every ".wav" and turns each underscore into a colon, so "10_30_15.wav" shows
    // "10:30:15". Both branches set the text.
    var recordingName: String = dateTimeClipName.replace(".wav", "")

    if(recordingName.contains("_")){
        recordingName = recordingName.replace("_", ":")
        text = recordingName
    }

    else {
        text = recordingName
    }
}

@BindingAdapter("intDate")
fun TextView.setDate(dateTime: Long) {
    // The value is read as epoch seconds and multiplied by 1000 to get milliseconds. Formatting
    // uses the default locale and time zone.
    val sdf = SimpleDateFormat("MMM dd, yyyy")
    val cal: Calendar = Calendar.getInstance()

    cal.timeInMillis = dateTime*1000
    val date: String = sdf.format(cal.getTime())

    text = date
}

@BindingAdapter("optionsOpen")
fun View.optionsOpen(optionsOpen: Boolean) {

    if(optionsOpen) {
        this.setVisibility(View.VISIBLE);
    }


    else {
        // INVISIBLE keeps the hidden options' layout space.
        this.setVisibility(View.INVISIBLE);
    }
}


/**
 * Does nothing unless newTimer is true. Showing the view posts a hide on the shared handler, with
 * this view as token, for duration seconds later, so duration 5 hides it after 5000 ms.
 */
@BindingAdapter("clipPlaying", "duration", "newTimer")
fun View.clipPlaying(clipPlaying: Boolean, duration: Int, newTimer: Boolean) {
    if(newTimer) {
        if(clipPlaying) {
            this.setVisibility(View.VISIBLE)
            val  pauseStopView: Runnable = object   : Runnable {
                override fun run() {
                    this@clipPlaying.setVisibility(View.INVISIBLE)
                }
            }

            HandlerCompat.postDelayed(pauseStopViewHandler, pauseStopView, this, (duration*1000).toLong())
        }

        else {
            this.setVisibility(View.INVISIBLE);
            // Removes the pending hide posted for this view only.
            pauseStopViewHandler.removeCallbacksAndMessages(this);
        }
    }
}

/**
 * Uses the same timing as clipPlaying but swaps the icon: the tag is STOP_TAG while the clip plays
 * and PLAY_TAG after the delayed revert or an explicit stop.
 */
@BindingAdapter("clipPlaying", "newTimer", "duration")
fun ImageView.clipPlayingFab(clipPlaying: Boolean, newTimer: Boolean, duration: Int) {
    if(newTimer) {
        if(clipPlaying) {
            this.setImageResource(R.drawable.ic_stop_white_18dp)
            val pauseStop: Runnable = object   : Runnable {
                override fun run() {
                    this@clipPlayingFab.setImageResource(R.drawable.ic_play_arrow_24px)
                    this@clipPlayingFab.setTag(PLAY_TAG);
                }
            }
            HandlerCompat.postDelayed(pauseStopHandler, pauseStop, this, (duration*1000).toLong())
            // The tag is set right after posting, and the revert cannot run before the delay has
            // passed, so STOP_TAG is in place before the revert sets PLAY_TAG.
            this.setTag(STOP_TAG);
        }

        else {
            this.setImageResource(R.drawable.ic_play_arrow_24px)
            pauseStopHandler.removeCallbacksAndMessages(this);
            this.setTag(PLAY_TAG);
        }
    }
}

@BindingAdapter("instantReplayButton")
fun ImageView.instantReplayButton(isInstantReplay: Boolean) {
    // Unlike clipPlayingFab, this switches the icon directly, with no timer and no tag.
    if(isInstantReplay) {
        this.setImageResource(R.drawable.ic_stop_white_18dp)

    } else {
        this.setImageResource(R.drawable.ic_play_arrow_24px)
    }

}


@BindingAdapter("formatRecordingTime")
fun TextView.formatRecordingTime(recordingDuration: Int) {

    // Minutes are not capped at 59, so 3600 seconds shows "60:00".
    val minutes = "%02d:".format(recordingDuration / 60)
    val seconds = recordingDuration % 60
    // Single-digit seconds are padded: 7 shows "00:07", 42 shows "00:42", 75 shows "01:15".
    if(seconds.toString().length == 1) {
        this.setText(minutes + "0" + seconds)
    }

    else {
        this.setText(minutes + seconds)
    }

}


/**
 * These two overloads let the binding pass an Int or a Double straight to android:text, and the
 * overload is chosen by the bound expression's type.
 */
@BindingAdapter("android:text")
fun TextView.setInt(value: Int) {
    text = value.toString()
}

@BindingAdapter("android:text")
fun TextView.setInt(value: Double) {
    text = value.toString()
}


@BindingAdapter("setPeLength")
fun TextView.setPeLength(peRatio: Double) {
        // Keeps at most two decimals and drops trailing zeros, using DecimalFormat's default
        // half-even rounding and the locale's separator, so 3.14159 shows "3.14" and 2.0 shows
        // "2".
        var df = DecimalFormat("##.##")
        text = df.format(peRatio).toString()
}

@BindingAdapter("grid_layout")
fun RecyclerView.bindGridLayoutManager(vertical: Boolean) {
    // Three spans along the chosen orientation: vertical gives three columns, and horizontal gives
    // three rows that scroll sideways.
    val manager = GridLayoutManager(context, 3, if (vertical) RecyclerView.VERTICAL else RecyclerView.HORIZONTAL, false)
    layoutManager = manager
}

@BindingAdapter("callback")
fun TextView.textView_onselect_listener(callback: TextViewOnSelectCallback) {
    // The callback fires on finger lift. Returning false leaves the touch unconsumed, so the
    // view's normal touch handling still runs.
    setOnTouchListener { view, motionEvent ->
        if(motionEvent.action == MotionEvent.ACTION_UP) {
            callback.onItemSelected()
        }
        false
    }


}

@BindingAdapter("pin_error_view")
fun View.pin_error_view(pinNumberTries: Int) {
    // Shows the error as soon as at least one try is counted. Zero or negative values hide it but
    // keep its space.
    if(pinNumberTries > 0) {
        this.visibility = View.VISIBLE
    }

    else {
        this.visibility = View.INVISIBLE
    }
}

@BindingAdapter("displayDate")
fun TextView.displayDate(displayDate: Boolean) {
}

@Suppress("deprecation")
fun fromHtml(source: String?): Spanned {
    // From API 24 the call takes a flag, and FROM_HTML_MODE_LEGACY matches the parsing of the
    // single-argument call used below that level.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY)
    } else {
        Html.fromHtml(source)
    }
}


@BindingAdapter("layout_vertical")
fun RecyclerView.bindLayoutManager(vertical: Boolean) {
    // Works like grid_layout but with one span, which gives a plain list in the chosen direction.
    val manager = GridLayoutManager(context, 1, if (vertical) RecyclerView.VERTICAL else RecyclerView.HORIZONTAL, false)
    layoutManager = manager
}

@BindingAdapter("make_views_gone")
fun View.make_views_gone(makeViewGone: Boolean) {

    if (makeViewGone) {
        // GONE removes the view from layout, while the next adapter uses INVISIBLE and keeps the
        // space.
        visibility = View.GONE
    } else {
        visibility = View.VISIBLE
    }
}


@BindingAdapter("make_views_invisible")
fun View.make_views_invisible(makeViewGone: Boolean) {

    if (makeViewGone) {
        visibility = View.INVISIBLE
    } else {
        visibility = View.VISIBLE
    }

}

fun isEmailValid(email: CharSequence?): Boolean {
    // The whole input must match the platform email pattern, not just a part of it.
    return android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches()
}

@BindingAdapter("bind:setSettingsBackgroundColor")
fun ImageView.setSettingsBackgroundColor(color: Int) {
    // Uses the same mutate-then-color approach as setRecordingIcon, but the color comes straight
    // from the bound value.
    val bgShape: GradientDrawable = context.resources.getDrawable(R.drawable.settings_circle_background).mutate() as GradientDrawable
    bgShape.setColor(color)
    background = bgShape
}
