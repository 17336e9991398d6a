/*
 * Shows a hub category's prebuilt media elements in a nested list through HubsAdapter. It saves
 * and restores that list's scroll state through the list's layout manager.
 */
package com.normevik.holders.rails

import android.os.Parcelable
import com.normevik.databinding.ItemRailsHubBinding
import com.normevik.ui.rails.HubsAdapter
import com.normevik.ui.rails.RailsAdapter
import com.galnevex.common.domain.home.categories.Category
import com.galnevex.common.domain.home.categories.HubCategory

class RailsHubViewHolder(
    private val binding: ItemRailsHubBinding,
    private val railsAssetInterface: RailsAdapter.RailsAssetInterface,

) : RailsViewHolder(binding.root) {

    private var adapter: HubsAdapter? = null

    override fun bind(item: Category) {
        super.bind(item)

    }

    override fun bindCategory(category: Category) {
        // Non-hub categories change nothing, so the list keeps whatever adapter and items an
        // earlier bind left.
        if (category is HubCategory) {
                adapter = HubsAdapter(railsAssetInterface)
                binding.recyclerView.adapter = adapter
                adapter?.submitList(category.abstractMediaElements)
        }
    }

    override fun getSavedState(): Parcelable? = binding.recyclerView.layoutManager?.onSaveInstanceState()

    override fun setSavedState(parcelable: Parcelable?) {
        binding.recyclerView.layoutManager?.onRestoreInstanceState(parcelable)
    }
}
