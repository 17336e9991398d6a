/*
 * Builds one filter row per Category in a dialog list and hands each row the click callback.
 */
package com.normevik.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import com.normevik.databinding.HolderDialogFilterBinding
import com.normevik.holders.CategoryFilterHolder
import com.normevik.platform.BaseRecyclerAdapter
import com.galnevex.common.domain.home.categories.Category

/**
 * onItemClick is a var, but each holder receives the function value when it is created. Assigning
 * a new function later does not reach holders that already exist.
 */
class CategoryFilterAdapter(var onItemClick: (Category) -> Unit) : BaseRecyclerAdapter<Category, CategoryFilterHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryFilterHolder {
        return CategoryFilterHolder(
            HolderDialogFilterBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            onItemClick
        )
    }
}
