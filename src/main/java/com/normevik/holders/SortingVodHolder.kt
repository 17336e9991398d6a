/*
 * Binds one sorting option, giving the selected option the accent colour and a larger font and
 * sending clicks to onItemClick.
 */
package com.normevik.holders

import android.util.TypedValue
import com.normevik.R
import com.normevik.databinding.HolderSortingBinding
import com.normevik.platform.BaseViewHolder
import com.galnevex.common.domain.channel.AssetSortingElement

class SortingVodHolder(
    private val onItemClick: (AssetSortingElement) -> Unit,
    private val binding: HolderSortingBinding
) : BaseViewHolder<AssetSortingElement>(binding.root) {

    /**
     * Read once at construction, in pixels, so a recycled holder that was shown selected can get
     * its layout size back.
     */
    private val defaultTextSizePx = binding.filterListText.textSize

    override fun bind(item: AssetSortingElement) {
        binding.filterListText.setText(item.title)
        if (item.selected)  {
            binding.filterListText.setTextColor(containerView.resources.getColor(R.color.colorAccent))
            // The plain setter takes scaled pixels, while the restore below passes COMPLEX_UNIT_PX
            // because the saved size is already in pixels.
            binding.filterListText.textSize = 24.0f
        } else if (!item.selected)  {
            binding.filterListText.setTextColor(containerView.resources.getColor(R.color.white))
            binding.filterListText.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTextSizePx)
        }
        binding.filterListText.setOnClickListener {
            onItemClick(item)
        }
    }

}
