package audio.recorder.hindsight.model

/**
 * Stores time as a string; the default is THIRTY.
 */
class RecordingTime(val time: String = THIRTY) {

    companion object {
        val FIFTEEN = "15"
        val THIRTY = "30"
        val SIXTY = "60"
    }
}
