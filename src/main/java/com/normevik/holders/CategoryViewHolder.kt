/*
 * Renders one category as a titled, horizontally scrolling strip of assets. Each bind stores the
 * category and sets the title, uppercased when the flag is set. It then builds a new adapter and
 * layout manager and feeds in the assets, possibly with one placeholder added at the end. A tap in
 * the strip reports both the tapped asset and its category.
 */
package com.normevik.holders

import androidx.recyclerview.widget.LinearLayoutManager
import com.normevik.adapters.AssetAdapter
import com.normevik.databinding.HolderNestedBinding
import com.normevik.platform.BaseViewHolder
import com.galnevex.common.domain.channel.AssetRecording
import com.galnevex.common.domain.channel.AssetVod
import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.home.categories.Category

class CategoryViewHolder(private val onItemClick: (IAsset, Category) -> Unit, private val binding: HolderNestedBinding, private val toUpperCase: Boolean): BaseViewHolder<Category>(binding.root) {
    private lateinit var viewAdapter: AssetAdapter
    private lateinit var category: Category
    override fun bind(item: Category) {
        this.category = item
        binding.nestedTitle.setText(if (toUpperCase) item.title.uppercase() else item.title)
        configureRecycler()
        // The assets are copied into a new mutable list, so adding the placeholder leaves the
        // category's own list unchanged.
        val assets = item.assets.toMutableList()
        // Append a trailing "more items" placeholder matching the kind of the first asset
        if(item.hasMoreItems && assets.isNotEmpty()) {
            if(item.assets.first() is AssetRecording)
            assets.add(AssetRecording.buildAddMoreItemsAsset(id = item.id, status = (item.assets.first() as AssetRecording).status))
            else
                assets.add(AssetVod.buildAddMoreItemsAsset(id = item.id, origin = assets[0].originAsset, originType = assets[0].originTypeAsset))
        }
        viewAdapter.setItems(assets)
    }

    private fun configureRecycler() {
        val layoutManager = LinearLayoutManager(containerView.context, LinearLayoutManager.HORIZONTAL,false)
        // The click lambda reads the category field at tap time, so it reports the category from
        // the most recent bind.
        viewAdapter = AssetAdapter({asset -> onItemClick(asset, category)}, isFastChannel = false)
        binding.nestedView.setHasFixedSize(true)
        binding.nestedView.layoutManager = layoutManager
        binding.nestedView.adapter = viewAdapter
    }

}
