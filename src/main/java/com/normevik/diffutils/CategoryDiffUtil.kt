/*
 * Provides a DiffUtil item callback for Category lists. Items match by id, and contents match when
 * the titles and the lists of asset statuses are equal.
 */
package com.normevik.diffutils

import androidx.recyclerview.widget.DiffUtil
import com.galnevex.common.domain.home.categories.Category
import com.galnevex.core.utils.isEqual

val categoryDiffUtil = object : DiffUtil.ItemCallback<Category>(){
    override fun areItemsTheSame(oldItem: Category, newItem: Category): Boolean {
        return (
                oldItem.id == newItem.id
        )
    }

    override fun areContentsTheSame(oldItem: Category, newItem: Category): Boolean {
        val isEqualTitle = oldItem.title == newItem.title

        // Only the title and asset statuses feed this check, so changes to other Category or asset
        // fields count as unchanged content.
        return (
                isEqualTitle
                && oldItem.assets.map { it.status }.isEqual(newItem.assets.map { it.status })
                )
    }

}
