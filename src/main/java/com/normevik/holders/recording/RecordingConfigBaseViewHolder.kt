/*
 * Binds a recording option row by showing its name; tapping selectionRoot passes the bound option
 * to onItemClick, and each bind replaces the listener so recycled rows report their current item.
 */
package com.normevik.holders.recording

import com.normevik.databinding.ItemRecordingBaseConfigBinding
import com.normevik.platform.BaseLifecycleViewHolder
import com.galnevex.common.domain.dvr.OMRecordingOption

class RecordingConfigBaseViewHolder(private val binding: ItemRecordingBaseConfigBinding, private val onItemClick: (OMRecordingOption) -> Unit) :
    BaseLifecycleViewHolder<OMRecordingOption>(binding.root) {
    override fun bind(item: OMRecordingOption) {
        with(binding) {
            title.text = item.name
            selectionRoot.setOnClickListener {
                onItemClick.invoke(item)
            }
        }
    }
}
