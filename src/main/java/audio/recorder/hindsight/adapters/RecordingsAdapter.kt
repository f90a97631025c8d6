/*
 * Shows a list of Recording items, one inflated row binding each, with each row's background taken
 * from the colour array by position. Each click handler changes flags on that row's Recording,
 * passes the work out through the callback, and then calls rebind so the row's views redraw at
 * once from the changed item. The adapter holds no play state of its own, so what a row shows
 * comes from its Recording alone.
 */
package audio.recorder.hindsight.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import audio.recorder.hindsight.databinding.RecordingItemBinding
import audio.recorder.hindsight.model.Recording

/**
 * Lists the saved clips, a recording_item row each, coloured in turn from colors; the row's
 * controls act through callback.
 */
class RecordingsAdapter(
    private val recordings: ArrayList<Recording>,
    private val colors: IntArray,
    private val callback: RecordingAdapterCallBack
) : RecyclerView.Adapter<RecordingsAdapter.RecordingViewHolder>() {

    class RecordingViewHolder(val binding: RecordingItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecordingViewHolder =
        RecordingViewHolder(RecordingItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount(): Int = recordings.size

    override fun onBindViewHolder(holder: RecordingViewHolder, position: Int) {
        val recording = recordings[position]
        val binding = holder.binding
        // The position modulo the array length cycles the colours: with three colours, row 4 takes
        // colours[1]. This means colors must hold at least one entry.
        binding.recordingsContainer.setBackgroundColor(colors[position % colors.size])
        rebind(binding, recording)
        // The play control's tag follows its icon: STOP while the clip plays, PLAY once it ends.
        binding.play.setOnClickListener {
            if (binding.play.tag == STOP_TAG) {
                recording.clipPlaying = false
                callback.stopClip()
            } else {
                recording.clipPlaying = true
                callback.playClip(recording)
            }
            // newTimer starts the icon's timer on this rebind only, so later rebinds leave it be.
            recording.newTimer = true
            rebind(binding, recording)
            recording.newTimer = false
        }
        binding.options.setOnClickListener {
            recording.clipOptionsDisplayed = true
            rebind(binding, recording)
        }
        binding.close.setOnClickListener {
            recording.clipOptionsDisplayed = false
            rebind(binding, recording)
        }
        binding.changeName.setOnClickListener { callback.renameRecording(recording) }
        binding.share.setOnClickListener { callback.shareRecording(recording) }
        binding.delete.setOnClickListener { callback.deleteRecording(recording) }
    }

    /**
     * Sets the item and runs pending bindings at once rather than on the next frame, so the row
     * has updated before the click handler returns; that order is what lets newTimer be reset
     * straight after the call.
     */
    private fun rebind(binding: RecordingItemBinding, recording: Recording) {
        binding.item = recording
        binding.executePendingBindings()
    }

    interface RecordingAdapterCallBack {
        fun deleteRecording(recording: Recording)
        fun shareRecording(recording: Recording)
        fun renameRecording(recording: Recording)
        fun playClip(recording: Recording)
        fun stopClip()
    }
}
