/*
 * Shows audio tracks as a single-choice list. Each row is marked when its name equals the current
 * selection. Tapping a row makes it the selection, redraws every row so the old mark clears, and
 * then reports the choice to the outer listener.
 */
package com.normevik.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.normevik.databinding.ItemCustomAudioSelectorBinding
import com.galnevex.common.domain.explayer.AudioSelector

class CustomAudioSelectorAdapter(
    default: AudioSelector,
    private val list: List<AudioSelector>,
    private val listener: AudioSelectorAdapter.OnAudioSelected
) : RecyclerView.Adapter<CustomAudioSelectorAdapter.Holder>() {

    /**
     * This starts as the default passed in. It is compared by name, so a different object with the
     * same name still counts as selected.
     */
    private var selected: AudioSelector = default

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(
            ItemCustomAudioSelectorBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.bind(list[holder.bindingAdapterPosition])
    }

    override fun getItemCount() = list.size

    inner class Holder(private val binding: ItemCustomAudioSelectorBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(audioSelector: AudioSelector) {
            binding.audioSelected = audioSelector
            binding.selected = audioSelector.name == selected.name

            // A new listener object is made on each bind. selected is updated before
            // notifyDataSetChanged so that the redraw sees the new choice, and only then is the
            // outer listener told.
            binding.listener = object : AudioSelectorAdapter.OnAudioSelected {
                override fun selectAudio(audioSelector: AudioSelector) {
                    selected = audioSelector
                    notifyDataSetChanged()
                    listener.selectAudio(audioSelector)
                }
            }

            binding.executePendingBindings()
        }
    }
}
