/*
 * Lists audio options with exactly one marked as chosen. The choice lives in the adapter's
 * selected field, which starts as default. Each row's binding listener updates that field, redraws
 * every row, and then tells the outer listener. Options count as the same selection when their
 * names match.
 */
package com.normevik.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.normevik.databinding.ItemAudioSelectorBinding
import com.galnevex.common.domain.explayer.AudioSelector

class AudioSelectorAdapter(
    default: AudioSelector,
    private val list: List<AudioSelector>,
    private val listener: OnAudioSelected
) :
    RecyclerView.Adapter<AudioSelectorAdapter.Holder>() {

    /**
     * Only the name is compared, so two options with equal names would both appear selected.
     */
    private var selected: AudioSelector = default

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(
            ItemAudioSelectorBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.bind(list[holder.adapterPosition])
    }

    override fun getItemCount(): Int = list.size

    inner class Holder(private val binding: ItemAudioSelectorBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(audioSelector: AudioSelector) {
            binding.apply {
                audioSelected = audioSelector
                // The left-hand selected is the binding variable, which shadows the adapter field.
                // That is why the field is read through this@AudioSelectorAdapter.
                selected = audioSelector.name == this@AudioSelectorAdapter.selected.name
                listener = object : OnAudioSelected {
                    override fun selectAudio(audioSelector: AudioSelector) {
                        this@AudioSelectorAdapter.selected = audioSelector
                        // Rebinding all rows is what clears the highlight on the previously chosen
                        // row.
                        notifyDataSetChanged()
                        this@AudioSelectorAdapter.listener.selectAudio(audioSelector)
                    }
                }
                // This applies the variables at once, so a row never draws with the state of an
                // earlier binding.
                executePendingBindings()
            }
        }
    }

    interface OnAudioSelected {
        fun selectAudio(audioSelector: AudioSelector)
    }
}
