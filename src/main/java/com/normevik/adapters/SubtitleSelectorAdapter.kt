/*
 * Lists subtitle tracks and lets the user choose one or none. The current choice is kept in
 * selected, and every holder compares its trackName with it to set its selected flag. Clicking a
 * row toggles that choice, rebinds all rows and passes the clicked selector to the listener.
 */
package com.normevik.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.normevik.databinding.ItemSubtitleSelectorBinding
import com.galnevex.common.domain.explayer.AudioSelector

class SubtitleSelectorAdapter(default: AudioSelector, private val list: List<AudioSelector>, private val listener: OnSubtitleSelected) : RecyclerView.Adapter<SubtitleSelectorAdapter.Holder>() {
    private var selected: AudioSelector = default

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val binding = ItemSubtitleSelectorBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return Holder(binding)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // The item is looked up by the holder's absoluteAdapterPosition rather than by the
        // position argument.
        holder.run { holder.bind(list[absoluteAdapterPosition]) }
    }

    override fun getItemCount(): Int = list.size

    inner class Holder(private val binding: ItemSubtitleSelectorBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(subtitlesSelector: AudioSelector) {
            binding.setSubtitleSelected(subtitlesSelector)
            binding.selected = subtitlesSelector.trackName == selected.trackName
            binding.subtitleButtonLayout.setOnClickListener { clickSubtitle(subtitlesSelector, binding) }
            binding.executePendingBindings()
        }

        private fun clickSubtitle(selector: AudioSelector, binding: ItemSubtitleSelectorBinding) {
            // Clicking the track that is already chosen clears the choice by replacing it with a
            // placeholder selector. The listener receives the clicked selector in both branches,
            // so it cannot use the argument alone to tell a deselect from a select.
            if (selector.trackName == selected.trackName) {
                binding.selected = false
                selected = AudioSelector("", "", "0")
            } else {
                binding.selected = true
                selected = selector
            }
            notifyDataSetChanged()
            listener.selectSubtitle(selector)
            binding.executePendingBindings()
        }
    }

    interface OnSubtitleSelected {
        fun selectSubtitle(subtitleSelector: AudioSelector)
    }
}
