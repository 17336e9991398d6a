/*
 * Binds a category as a row in a filter dialog, showing its title in white and passing the
 * category to the callback when the row is tapped.
 */
package com.normevik.holders

import com.normevik.R
import com.normevik.databinding.HolderDialogFilterBinding
import com.normevik.platform.BaseViewHolder
import com.galnevex.common.domain.home.categories.Category

class CategoryFilterHolder(private val binding: HolderDialogFilterBinding, private val onClick: (Category) -> Unit): BaseViewHolder<Category>(binding.root) {
    override fun bind(item: Category) {
        binding.root.setOnClickListener { onClick.invoke(item) }
        binding.dialogFilterText.setText(item.title)
        binding.dialogFilterText.setTextColor(binding.root.context.resources.getColor(R.color.white))
    }
}
