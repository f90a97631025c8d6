/*
 * Groups event payload classes for recording status, duration, amplitude, completion and the last
 * saved clip.
 */
package audio.recorder.hindsight.model

class Events {

    class RecordingStatus(val isRecording: Boolean)

    class RecordingDuration(val duration: Int)

    class RecordingAmplitude(val amplitude: Int)

    class RecordingCompleted

    class LastSavedClipName(val lastSavedClipName: String, val lastSavedClipPath: String, val instantReplay: Boolean)
}
