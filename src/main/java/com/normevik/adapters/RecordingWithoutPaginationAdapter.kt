/*
 * Creates recording rows for a list of IAsset items on top of LifecycleAdapter, which supplies the
 * inflater and calls onCreateBaseViewHolder. Every holder receives the same click callback.
 */
package com.normevik.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import com.normevik.base.lifecyclePagination.LifecycleAdapter
import com.normevik.databinding.HolderRecordingDeleteBinding
import com.normevik.holders.RecordingHorizontalViewHolder
import com.galnevex.common.domain.channel.IAsset

class RecordingWithoutPaginationAdapter(
    private val onItemClick: (IAsset) -> Unit
) : LifecycleAdapter<IAsset, HolderRecordingDeleteBinding, RecordingHorizontalViewHolder>() {

    override fun onCreateBaseViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): RecordingHorizontalViewHolder {
        // The holder takes the click callback as its first argument, before the binding; it is
        // passed through under the name presenter without being wrapped.
        val presenter = onItemClick
        val binding= HolderRecordingDeleteBinding.inflate(inflater, parent, false)
        return RecordingHorizontalViewHolder(presenter, binding)
    }

}
