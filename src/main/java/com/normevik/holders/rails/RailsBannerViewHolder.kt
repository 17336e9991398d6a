/*
 * Shows a category as a paged banner. Unlike the other rails, it does its work in bind rather than
 * bindCategory, and it creates a new ItemsBannerAdapter for the view pager on each bind. Its saved
 * state comes from the view pager itself rather than from a layout manager.
 */
package com.normevik.holders.rails

import android.os.Parcelable
import android.view.View
import com.normevik.databinding.ItemRailsBannerBinding
import com.normevik.ui.rails.ItemsBannerAdapter
import com.normevik.ui.rails.RailsAdapter
import com.galnevex.common.domain.home.categories.Category
import com.galnevex.common.domain.home.categories.InnerBannerCategory
import com.galnevex.common.domain.media.AbstractMediaElement

class RailsBannerViewHolder(
    private val binding: ItemRailsBannerBinding,
    private val railsAssetInterface: RailsAdapter.RailsAssetInterface,
) : RailsViewHolder(binding.root) {

    override fun bindCategory(category: Category) {
        // not implemented
    }

    override fun bind(item: Category) {
        super.bind(item)
        // Hidden first so that a recycled holder does not keep the arrow left over from an earlier
        // multi-banner category.
        binding.rightArrow.visibility = View.GONE
        val adapter = ItemsBannerAdapter(railsAssetInterface)
        binding.viewPager.adapter = adapter

        val isAssetsAvailable = item.assets.isEmpty().not()
        if (isAssetsAvailable) {
            binding.rightArrow.visibility = if (item.assets.size > 1) View.VISIBLE else View.GONE
            adapter.submitList(item.assets.map {
                AbstractMediaElement.mapIAssetToAbstractMediaElement(it)
            })
        } else if (item is InnerBannerCategory) {
            adapter.submitList(
                mutableListOf(
                    AbstractMediaElement.mapInnerBannerCategoryToAbstractMediaElement(
                        item
                    )
                )
            )
        }
    }

    override fun getSavedState(): Parcelable? =
        binding.viewPager.onSaveInstanceState()

    override fun setSavedState(parcelable: Parcelable?) {
        binding.viewPager.onRestoreInstanceState(parcelable)
    }
}
