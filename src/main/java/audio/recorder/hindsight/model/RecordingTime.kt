package audio.recorder.hindsight.model

/**
 * Stores time as a string; the default matches THIRTY.
 */
class RecordingTime(time: String = "30") {

    companion object {
        val FIFTEEN = "15"
        val THIRTY = "30"
        val SIXTY = "60"
    }

    val time: String = time
}
