/*
 * Shows one search suggestion or history row, turning the special clear entry into a red "clear
 * all" label and reporting every click, including one on the clear entry, through onItemClick.
 */
package com.normevik.holders

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.normevik.R
import com.normevik.databinding.HolderSuggestionTextBinding
import com.normevik.platform.BaseViewHolder
import com.galnevex.common.domain.search.SearchInputElement
import com.galnevex.common.domain.search.SearchInputType

class SearchInputViewHolder(
    val onItemClick: (SearchInputElement) -> Unit,

    val binding: HolderSuggestionTextBinding,

    val type: SearchInputType
) : BaseViewHolder<SearchInputElement>(binding.root) {

    override fun bind(item: SearchInputElement) {
        // The listener is reassigned on every bind so that a recycled row reports its current
        // item.
        binding.root.setOnClickListener {
            onItemClick(item)
        }
        // Both branches set the colour because a recycled row may have shown the other kind of
        // entry.
        if (item.isClear) {
            binding.suggestionText.setTextColor(
                ContextCompat.getColor(
                    binding.root.context,
                    R.color.red
                )
            )
            binding.suggestionText.text = binding.root.resources.getString(R.string.search_clear_all_text)
        } else {
            binding.suggestionText.setTextColor(
                ContextCompat.getColor(
                    binding.root.context,
                    R.color.white
                )
            )
            binding.suggestionText.text = item.name
        }
        // The delete icon shows only for the clear entry in a search history list, and suggestion
        // lists never show it.
        if (type == SearchInputType.SEARCH_HISTORY) {
            binding.deleteIv.isVisible = item.isClear
        } else {
            binding.deleteIv.isVisible = false
        }
    }
}
