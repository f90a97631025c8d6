package audio.recorder.hindsight.adapters

import android.widget.RadioButton

/**
 * Holds the time button checked last, shared by every bound button so that checking one unchecks
 * the one before.
 */
object StaticObject {
    var radioButton: RadioButton? = null
}
