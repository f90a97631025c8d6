package audio.recorder.hindsight.model

/**
 * Holds read-only payload classes for recording state, duration, amplitude and saved clips.
 */
class Events {

    class RecordingStatus(isRecording: Boolean) {
        val isRecording: Boolean = isRecording
    }

    class RecordingDuration(duration: Int) {
        val duration: Int = duration
    }

    class RecordingAmplitude(amplitude: Int) {
        val amplitude: Int = amplitude
    }

    class RecordingCompleted

    class LastSavedClipName(lastSavedClipName: String, lastSavedClipPath: String, instantReplay: Boolean) {
        val lastSavedClipName: String = lastSavedClipName
        val lastSavedClipPath: String = lastSavedClipPath
        val instantReplay: Boolean = instantReplay
    }
}
