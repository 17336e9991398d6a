/*
 * Common base for the rail holders. bind passes every category to bindCategory, and each subclass
 * must expose its inner list's state as a Parcelable so that state can be saved and restored.
 */
package com.normevik.holders.rails

import android.os.Parcelable
import android.view.View
import com.normevik.platform.BaseRailsViewHolder
import com.galnevex.common.domain.home.categories.Category

abstract class RailsViewHolder(view: View) : BaseRailsViewHolder<Category>(view) {

    companion object {
        const val ITEM_TYPE_BANNER = 0
        const val ITEM_TYPE_ASSET = 1
        const val ITEM_TYPE_ASSET_LANDED = 2
        const val ITEM_TYPE_HUB = 3
    }

    override fun bind(item: Category) {
        bindCategory(item)
    }

    abstract fun bindCategory(category: Category)

    abstract fun getSavedState(): Parcelable?

    abstract fun setSavedState(parcelable: Parcelable?)
}
