/*
 * Renders one home screen rail: a title plus a horizontal list of assets for a Category. Each bind
 * first shows a placeholder adapter with layout suppressed. It then asks the holder's own
 * HomeCategoryItemsViewModel to load the rail's assets and observes the resulting category against
 * the holder's lifecycle. When assets arrive, updateCategory swaps in an AssetAdapter and
 * re-enables layout, and the row wraps its content; an empty result collapses the row to zero
 * height.
 */
package com.normevik.ui.home

import android.view.ViewGroup
import androidx.lifecycle.Observer
import com.normevik.adapters.AssetAdapter
import com.normevik.base.lifecyclePagination.LifecycleViewHolder
import com.normevik.common.enforceSingleScrollDirection
import com.normevik.common.ui.EmptyAdapter
import com.normevik.databinding.ItemHomeNestedBinding
import com.galnevex.common.domain.channel.AssetRecording
import com.galnevex.common.domain.channel.AssetVod
import com.galnevex.common.domain.home.categories.Category
import com.galnevex.common.domain.home.categories.LiveCategory
import com.galnevex.core.viewmodels.home.HomeCategoryItemsViewModel
import com.galnevex.core.viewmodels.home.HomeFragmentViewModel

class HomeViewHolder(binding: ItemHomeNestedBinding, private val homeFragmentViewModel: HomeFragmentViewModel) :
    LifecycleViewHolder<Category, ItemHomeNestedBinding>(binding) {
    /**
     * Each holder keeps its own items view model, exposed to the base class through
     * lifecycleViewModel below.
     */
    private val categoryItemsViewModel = HomeCategoryItemsViewModel()

    override fun bind(item: Category) {
        binding.nestedTitle2.text = if(homeFragmentViewModel.toUpperCase())
            item.title.uppercase()
        else
            item.title

        // The placeholder goes in before loading, so a recycled row shows placeholders rather than
        // the previous category's assets while the new load runs.
        emptyAdapter(item)
        // A rail whose type matches the configured favourite channels rail name loads favourites;
        // every other category uses the general asset load.
        if (item.type == clientConfigurationProvider.getFavouriteChannelsRailName()) {
            lifecycleViewModel.loadFavouriteAssets(item)
        } else {
            lifecycleViewModel.loadAsset(item)
        }
        lifecycleViewModel.getCategory().observe(this, Observer {
            it?.let { outputCategory ->
                if (outputCategory.assets.isNotEmpty()) {
                    updateCategory(outputCategory)
                    itemView.apply {
                        layoutParams =
                            itemView.layoutParams.apply { height = ViewGroup.LayoutParams.WRAP_CONTENT }
                    }
                } else {
                    itemView.apply {
                        // Zero height hides a rail that came back without assets instead of
                        // leaving an empty gap.
                        layoutParams = itemView.layoutParams.apply { height = 0 }
                    }
                }
            }
        })
    }

    private fun emptyAdapter(item: Category) {
        binding.nestedView.adapter = EmptyAdapter(item is LiveCategory)
        binding.nestedView.suppressLayout(true)
    }

    private fun updateCategory(item: Category) {
        val adapter = AssetAdapter(
            { homeFragmentViewModel.assetClicked(it, item) },
            false,
            true
        )

        val listAsset = item.assets.toMutableList()
        // Example: 10 assets with hasMoreItems set give 11 items, the last an add-more-items tile;
        // recordings get a recording tile carrying the first asset's status, anything else a VOD
        // tile built from the first asset's origin values.
        if (item.hasMoreItems && listAsset.isNotEmpty()) {
            when (item.assets.firstOrNull()) {
                is AssetRecording -> listAsset.add(
                    AssetRecording.buildAddMoreItemsAsset(
                        item.id,
                        (item.assets.first() as AssetRecording).status
                    )
                )

                else -> listAsset.add(
                    AssetVod.buildAddMoreItemsAsset(
                        item.id,
                        listAsset[0].getOriginAsset(),
                        listAsset[0].getOriginTypeAsset()
                    )
                )
            }


        }
        binding.nestedView.adapter = adapter

        binding.nestedView.enforceSingleScrollDirection()
        adapter.setItems(listAsset)
        // Layout was suppressed by emptyAdapter and resumes only once the real items are set.
        binding.nestedView.suppressLayout(false)
    }

    override val lifecycleViewModel: HomeCategoryItemsViewModel
        get() = categoryItemsViewModel

}
