/*
 * Binds one choice in a recording option list and marks it through the binding's selected
 * variable; a tap calls onItemClick only if the choice is not already selected when tapped.
 */
package com.normevik.holders.recording

import com.normevik.databinding.ItemRecordingConfigItemBinding
import com.normevik.platform.BaseLifecycleViewHolder
import com.galnevex.common.domain.dvr.OMOptions

class RecordingConfigOptionChildViewHolder(
    private val binding: ItemRecordingConfigItemBinding,
    private val onItemClick: (OMOptions) -> Unit,
) : BaseLifecycleViewHolder<OMOptions>(binding.root) {
    override fun bind(item: OMOptions) {
        with(binding) {
            title.text = item.name
            selected = item.selected
            root.setOnClickListener {
                if (!item.selected) onItemClick.invoke(item)
            }
        }
    }
}
