/*
 * Binds one text option as a radio row, checked only when it equals fieldChecked, which is fixed
 * when the holder is built; taps report the option text.
 */
package com.normevik.holders

import com.normevik.databinding.HolderProfileFieldBinding
import com.normevik.platform.BaseViewHolder

class ProfileFieldViewHolder(
    private val fieldChecked: String,
    private val binding: HolderProfileFieldBinding,
    private val onFieldClicked: (field: String) -> Unit
) : BaseViewHolder<String>(binding.root) {

    override fun bind(item: String) {

        binding.radioButton.isChecked = item == fieldChecked
        binding.radioButton.text = item
        binding.radioButton.setOnClickListener {
            onFieldClicked(item)
        }
    }
}
