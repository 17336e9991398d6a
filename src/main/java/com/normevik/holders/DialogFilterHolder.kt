/*
 * Binds one EPG filter as a clickable text row. The text color shows whether the filter is
 * selected, and a click passes the filter to onClick.
 */
package com.normevik.holders

import com.normevik.R
import com.normevik.databinding.HolderDialogFilterBinding
import com.normevik.platform.BaseViewHolder
import com.galnevex.common.domain.channel.EpgFilter

class DialogFilterHolder(
    private val binding: HolderDialogFilterBinding,
    private val onClick: ((EpgFilter) -> Unit)
) :
    BaseViewHolder<EpgFilter>(binding.root) {
    override fun bind(item: EpgFilter) {
        // Set again on every bind so the listener always captures the item now shown.
        binding.root.setOnClickListener {
            onClick(item)
        }
        binding.dialogFilterText.text = item.title

         // Selected filters use the accent color and all others use white.
         binding.dialogFilterText.setTextColor(
            binding.root.context.resources.getColor(
                if (item.selected) R.color.colorAccent
                else R.color.white
            )
        )
    }
}
