/*
 * Shows one video club category as a titled horizontal strip of assets. If the category already
 * carries assets, bind shows them at once. If it has none, bind shows a placeholder and asks this
 * holder's own CategoryAssetVodViewModel to load them, then reacts to the observed list. Both
 * paths end in bindAssets, which installs a fresh AssetAdapter and appends a more-items tile when
 * further pages exist. Item clicks go to the shared VodFragmentViewModel together with their
 * category.
 */
package com.normevik.ui.videoclub

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import com.normevik.adapters.AssetAdapter
import com.normevik.base.lifecyclePagination.LifecycleViewHolder
import com.normevik.common.enforceSingleScrollDirection
import com.normevik.common.ui.EmptyAdapter
import com.normevik.databinding.ItemVodNestedBinding
import com.galnevex.common.domain.PaginableList
import com.galnevex.common.domain.channel.AssetRecording
import com.galnevex.common.domain.channel.AssetVod
import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.home.categories.Category
import com.galnevex.common.domain.home.categories.LiveCategory
import com.galnevex.common.domain.home.categories.VodCategory
import com.galnevex.core.viewmodels.videoclub.CategoryAssetVodViewModel
import com.galnevex.core.viewmodels.videoclub.VodFragmentViewModel

class VodViewHolder(binding: ItemVodNestedBinding,private val viewModel: VodFragmentViewModel) : LifecycleViewHolder<VodCategory, ItemVodNestedBinding>(binding){


    /**
     * Each holder owns its own loader, so the observation started in bind uses this holder as its
     * lifecycle owner.
     */
    override val lifecycleViewModel: CategoryAssetVodViewModel = CategoryAssetVodViewModel()

    override fun bind(item: VodCategory) {
        // The fragment view model decides whether titles are shown in upper case.
        binding.nestedTitle2.text = if (viewModel.toUpperCase())  item.title.uppercase() else item.title
        if(item.assets.isEmpty()) {
            emptyAdapter(item)
            // Assets are fetched only for categories that arrived without any, and the placeholder
            // adapter fills the row until the observed list arrives.
            lifecycleViewModel.loadAsset(item).also {
                lifecycleViewModel.assetList.observe(this, Observer { paginatedList ->
                    paginatedList?.let {
                        //This is for hiding content if doesn't have elements, otherwise we just present the body
                        if(it.isNotEmpty()) {
                            bindAssets(it, item)
                            with(itemView) {
                                layoutParams = layoutParams.apply { height = ViewGroup.LayoutParams.WRAP_CONTENT }
                                visibility = View.VISIBLE
                            }
                        }
                        else {
                            // An empty result collapses the row to zero height and hides it, so a
                            // category with no content takes no space in the outer list.
                            with(itemView) {
                                layoutParams = layoutParams.apply { height = 0 }
                                visibility = View.GONE
                            }
                        }
                    }
                })
            }
        }
        else bindAssets(PaginableList.toPaginableList(item.assets, item.hasMoreItems), item)
    }

    private fun emptyAdapter(item: Category) {
        // The placeholder adapter is told whether the category is live. Layout is suppressed so
        // the placeholder strip stays fixed.
        val adapter = EmptyAdapter(item is LiveCategory)
        with(binding.nestedView) {
            this.adapter = adapter
            this.suppressLayout(true)
        }
    }

    private fun bindAssets(assetList: PaginableList<IAsset>, item: VodCategory){
        // Visibility and height are restored first because a recycled holder may still be
        // collapsed from an earlier empty category.
        itemView.visibility = View.VISIBLE
        itemView.layoutParams = itemView.layoutParams.apply { height = ViewGroup.LayoutParams.WRAP_CONTENT }
        val layoutManager = androidx.recyclerview.widget.LinearLayoutManager(binding.root.context, androidx.recyclerview.widget.RecyclerView.HORIZONTAL, false)
        val adapter = AssetAdapter(
                { viewModel.onItemClick(it, item) },
                isFastChannel = false
        )
        with(binding.nestedView){
            enforceSingleScrollDirection()
            setHasFixedSize(true)
            itemAnimator = null
            this.layoutManager = layoutManager
            this.adapter = adapter
        }
        val assets: MutableList<IAsset> = assetList.toMutableList().toMutableList()
        // When more pages exist, a more-items tile keyed by the category id is appended, so 10
        // assets give the adapter 11 entries. Recording lists copy the first recording's status,
        // and other lists copy the first asset's origin and origin type.
        if (assetList.hasMoreItems()) {
            if (assetList.firstOrNull() is AssetRecording) {
                val recordingBehavior = (assetList.first() as AssetRecording).status
                assets.add(AssetRecording.buildAddMoreItemsAsset(id = item.id, status = recordingBehavior))
            } else {
                assets.add(AssetVod.buildAddMoreItemsAsset(id = item.id, origin = assets[0].originAsset, originType = assets[0].originTypeAsset))
            }
        }
        adapter.setItems(assets)
    }

}
