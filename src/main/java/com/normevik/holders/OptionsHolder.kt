/*
 * Binds a string as a button whose label is that string and whose click returns the same string to
 * the caller.
 */
package com.normevik.holders

import com.normevik.databinding.HolderOptionButtonBinding
import com.normevik.platform.BaseViewHolder

class OptionsHolder(private val binding: HolderOptionButtonBinding, private val onOptionClick: (option: String)-> Unit) :
    BaseViewHolder<String>(binding.root) {

    override fun bind(item: String) {
        binding.apply {
            optionButton.text = item
            optionButton.setOnClickListener { onOptionClick(item) }
        }
    }
}
