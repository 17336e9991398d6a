/*
 * Adapter for recording configuration categories, turning each OMCategoryOption into a
 * RecordingConfigOptionViewHolder built from ItemRecordingConfigBinding. Both callbacks are passed
 * to every holder unchanged. onItemClick receives the tapped category, while onItemChange takes no
 * argument and only signals that something changed.
 */
package com.normevik.ui.dvr

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil

import com.normevik.databinding.ItemRecordingConfigBinding
import com.normevik.holders.recording.RecordingConfigOptionViewHolder
import com.normevik.platform.BaseLifecycleRecyclerAdapter
import com.galnevex.common.domain.dvr.OMCategoryOption

class RecordingConfigAdapter(
    private val onItemClick: (OMCategoryOption) -> Unit,
    private val onItemChange: () -> Unit
) : BaseLifecycleRecyclerAdapter<OMCategoryOption, RecordingConfigOptionViewHolder>(differ) {
    companion object {
        private val differ = object : DiffUtil.ItemCallback<OMCategoryOption>() {
            override fun areItemsTheSame(oldItem: OMCategoryOption, newItem: OMCategoryOption) = oldItem.id == newItem.id

            // Items are matched by id and only a change of name counts as a change, so a change in
            // any other field does not cause a rebind.
            override fun areContentsTheSame(oldItem: OMCategoryOption, newItem: OMCategoryOption) = oldItem.name == newItem.name
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecordingConfigOptionViewHolder {
        val binding = ItemRecordingConfigBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        // Every holder shares the same two callback instances, so the caller sees events from all
        // categories through one pair of functions.
        return RecordingConfigOptionViewHolder(binding, onItemClick, onItemChange)
    }
}
