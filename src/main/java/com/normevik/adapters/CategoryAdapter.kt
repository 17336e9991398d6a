/*
 * Supplies a recycler adapter whose rows are CategoryViewHolder instances built on the nested
 * holder layout. It declares no item list or binding of its own, so both come from
 * BaseRecyclerAdapter.
 */
package com.normevik.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import com.normevik.databinding.HolderNestedBinding
import com.normevik.holders.CategoryViewHolder
import com.normevik.platform.BaseRecyclerAdapter
import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.home.categories.Category

/**
 * onItemClick gets both the clicked asset and the category it belongs to, and toUpperCase defaults
 * to false when it is left out.
 */
class CategoryAdapter(
    private val onItemClick: (IAsset, Category) -> Unit,
    private val toUpperCase: Boolean = false
) : BaseRecyclerAdapter<Category, CategoryViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        return CategoryViewHolder(
            onItemClick,
            HolderNestedBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            toUpperCase
        )
    }
}
