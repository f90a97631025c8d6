package audio.recorder.hindsight.adapters

/**
 * Receives a finger lift on the bound text view.
 */
interface TextViewOnSelectCallback {
    fun onItemSelected()
}
