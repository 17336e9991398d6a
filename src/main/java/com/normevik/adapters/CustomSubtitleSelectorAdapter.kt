/*
 * Lists subtitle tracks and lets the user pick one, or turn the current pick off by tapping it
 * again. The selection is kept in audioSelected and compared by trackName. Each click updates it,
 * redraws every row, and passes the tapped track to the listener. The listener gets the same
 * tapped track whether the tap selected it or cleared it.
 */
package com.normevik.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.normevik.databinding.ItemCustomSubtitleSelectorBinding
import com.galnevex.common.domain.explayer.AudioSelector

class CustomSubtitleSelectorAdapter(
    default: AudioSelector,
    private val list: List<AudioSelector>,
    private val listener: SubtitleSelectorAdapter.OnSubtitleSelected
    ) : RecyclerView.Adapter<CustomSubtitleSelectorAdapter.Holder>() {

    /**
     * The selection starts as the default passed in and changes only in clickSubtitle.
     */
    private var audioSelected: AudioSelector = default

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(ItemCustomSubtitleSelectorBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.bind(list[holder.absoluteAdapterPosition])
    }

    override fun getItemCount(): Int = list.size

    inner class Holder(private val binding: ItemCustomSubtitleSelectorBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(subtitlesSelector: AudioSelector) {

            binding.subtitleSelected = subtitlesSelector
            binding.selected = subtitlesSelector.trackName == audioSelected.trackName

            binding.subtitleButtonLayout.setOnClickListener {
                clickSubtitle(subtitlesSelector, binding)
            }
            binding.executePendingBindings()
        }

        private fun clickSubtitle(selector: AudioSelector, binding: ItemCustomSubtitleSelectorBinding) {
            // Tapping the track that is already selected unmarks it and swaps in a new
            // AudioSelector. Tapping any other track marks this row and makes it the selection.
            if (selector.trackName == audioSelected.trackName) {
                binding.selected = false
                audioSelected = AudioSelector("", "", "0")
            } else {
                binding.selected = true
                audioSelected = selector
            }

            // This rebinds every row, so the row that was marked before is redrawn against the new
            // audioSelected.
            notifyDataSetChanged()

            listener.selectSubtitle(selector)

            binding.executePendingBindings()
        }
    }
}
