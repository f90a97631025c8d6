/*
 * Holds one clip's metadata as fixed values plus three mutable flags that callers may toggle after
 * creation.
 */
package audio.recorder.hindsight.model

data class Recording(
    val id: Int = 0,
    val title: String = "06/11/2020 12:26:18",
    val path: String = "",
    val timestamp: Int = 0,
    val duration: Int = 0,
    val size: Int = 0,
    var clipPlaying: Boolean = false,
    var clipOptionsDisplayed: Boolean = false,
    var newTimer: Boolean = false
)
