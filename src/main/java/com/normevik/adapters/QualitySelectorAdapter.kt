/*
 * Lists quality options and marks the one whose qualityId equals the current selection's. A tap
 * goes through a listener created on each bind, which stores the new selection, redraws all rows
 * so the mark moves, and then forwards the choice to the outer listener. The list is fixed at
 * construction, and selected starts as default.
 */
package com.normevik.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.normevik.R
import com.normevik.databinding.ItemQualitySelectorBinding
import com.galnevex.common.domain.explayer.QualitySelector

class QualitySelectorAdapter(
    default: QualitySelector,
    private val list: List<QualitySelector>,
    val listener: OnQualitySelected
) : RecyclerView.Adapter<QualitySelectorAdapter.Holder>() {

    /**
     * Rows compare against this by qualityId only, so default need not be an element of list.
     */
    var selected: QualitySelector = default

    inner class Holder(private val binding: ItemQualitySelectorBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(qualitySelector: QualitySelector) {
            binding.apply {
                this.qualitySelected = qualitySelector
                // Recomputed against the adapter's current selection on every bind.
                this.selected = qualitySelector.qualityId == this@QualitySelectorAdapter.selected.qualityId
                this.listener = object : OnQualitySelected {
                    override fun selectQuality(qualitySelector: QualitySelector) {
                        this@QualitySelectorAdapter.selected = qualitySelector
                        // A full refresh is used because both the previously selected row and the
                        // newly selected row must rebind.
                        notifyDataSetChanged()
                        this@QualitySelectorAdapter.listener.selectQuality(qualitySelector)
                    }
                }
                // Pending bindings are flushed first so the name text set below is not overwritten
                // by them.
                executePendingBindings()
                // The auto option, recognised through a string resource, has its id shown in upper
                // case.
                if (qualitySelector.qualityId == binding.root.context.getString(R.string.auto_option))
                    this.name.text = qualitySelector.qualityId?.uppercase()
            }
        }
    }

    interface OnQualitySelected {
        fun selectQuality(qualitySelector: QualitySelector)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val bind = ItemQualitySelectorBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return Holder(bind)
    }

    override fun onBindViewHolder(holder: QualitySelectorAdapter.Holder, position: Int) {
        with(holder) {
            // Indexes by the holder's adapterPosition rather than by the position argument.
            bind(list[adapterPosition])
        }
    }

    override fun getItemCount(): Int = list.size

}
