/*
 * Binds an active sorting chip: shows the element's title and hands that same element to the
 * callback when the chip's close control is tapped.
 */
package com.normevik.holders

import com.normevik.databinding.HolderFilterChipBinding
import com.normevik.platform.BaseViewHolder
import com.galnevex.common.domain.channel.AssetSortingElement

class ActiveSortingVodHolder(private val onItemClick: (AssetSortingElement) -> Unit, private val binding: HolderFilterChipBinding
) : BaseViewHolder<AssetSortingElement>(binding.root) {
    override fun bind(item: AssetSortingElement) {
        binding.chipText.setText(item.title)
        binding.chipClose.setOnClickListener { onItemClick.invoke(item) }
    }
}
