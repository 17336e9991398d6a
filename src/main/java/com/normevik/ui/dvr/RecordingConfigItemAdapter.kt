/*
 * Adapter for the choices within one configuration category, one
 * RecordingConfigOptionChildViewHolder per OMOptions item, each forwarding taps to onItemClick.
 * getSelectedText reads the submitted list instead of the views, so it reflects the data last
 * given to the adapter.
 */
package com.normevik.ui.dvr

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil

import com.normevik.databinding.ItemRecordingConfigItemBinding
import com.normevik.holders.recording.RecordingConfigOptionChildViewHolder
import com.normevik.platform.BaseLifecycleRecyclerAdapter
import com.galnevex.common.domain.dvr.OMOptions

class RecordingConfigItemAdapter(
    private val onItemClick: (OMOptions) -> Unit,
) : BaseLifecycleRecyclerAdapter<OMOptions, RecordingConfigOptionChildViewHolder>(differ) {
    companion object {
        private val differ = object : DiffUtil.ItemCallback<OMOptions>() {
            override fun areItemsTheSame(oldItem: OMOptions, newItem: OMOptions) = oldItem.id == newItem.id

            // Selection is not compared, so flipping selected on an item that keeps the same id
            // and name does not rebind it.
            override fun areContentsTheSame(oldItem: OMOptions, newItem: OMOptions) = oldItem.name == newItem.name
        }
    }

    /**
     * Returns null for an empty list or when nothing is selected; if several items are selected,
     * only the first in list order is used.
     */
    fun getSelectedText(): String? = currentList.firstOrNull { it.selected }?.name

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = RecordingConfigOptionChildViewHolder(
        ItemRecordingConfigItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        ),
        onItemClick
    )
}
