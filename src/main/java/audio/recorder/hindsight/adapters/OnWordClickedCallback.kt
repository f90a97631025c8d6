package audio.recorder.hindsight.adapters

/**
 * A single-method callback that is handed a String argument.
 */
interface OnWordClickedCallback {
    fun onWordClicked(wordClicked: String)
}
