/*
 * Shows search suggestion rows, never more than MAX_SUGGESTIONS. Each holder is built with the
 * adapter's current type, which is read when the holder is created.
 */
package com.normevik.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import com.normevik.databinding.HolderSuggestionTextBinding
import com.normevik.holders.SearchInputViewHolder
import com.normevik.platform.BaseRecyclerAdapter
import com.galnevex.common.domain.search.SearchInputElement
import com.galnevex.common.domain.search.SearchInputType

class SearchInputAdapter(
    val onItemClick: (SearchInputElement) -> Unit
) : BaseRecyclerAdapter<SearchInputElement, SearchInputViewHolder>() {

    companion object {
        const val MAX_SUGGESTIONS = 11
    }

    /**
     * Read only in onCreateViewHolder, so rows already on screen keep the type they were created
     * with.
     */
    var type: SearchInputType = SearchInputType.SEARCH_HISTORY

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchInputViewHolder {
        val binding = HolderSuggestionTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val holder = SearchInputViewHolder(onItemClick, binding, type)
        // Keeps holders out of the recycled pool, so rows that scroll back in get new holders
        // built with the type current at that moment.
        holder.setIsRecyclable(false)
        return holder
    }

    override fun getItemCount(): Int {
        // Example: 15 stored items show 11 rows; 4 items show 4 rows.
        return if(super.getItemCount() <= MAX_SUGGESTIONS) super.getItemCount() else MAX_SUGGESTIONS
    }
}
