/*
 * Shows the elements of a hub rail. Each holder gets the shared railsAssetInterface to report
 * interactions, and rows are diffed with abstractMediaElementDiffUtil.
 */
package com.normevik.ui.rails

import android.view.LayoutInflater
import android.view.ViewGroup
import com.normevik.databinding.ItemHubBinding
import com.normevik.holders.rails.child.ItemsChildHubViewHolder
import com.normevik.platform.BaseLifecycleRecyclerAdapter
import com.normevik.platform.abstractMediaElementDiffUtil
import com.galnevex.common.domain.media.AbstractMediaElement

/**
 * The hubs of a hub rail, one titled card each.
 */
class HubsAdapter(
    private val railsAssetInterface: RailsAdapter.RailsAssetInterface
) : BaseLifecycleRecyclerAdapter<AbstractMediaElement, ItemsChildHubViewHolder>(abstractMediaElementDiffUtil) {

    /**
     * The row is inflated against parent for its layout params but not attached, because the
     * RecyclerView adds it itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemsChildHubViewHolder =
        ItemsChildHubViewHolder(
            ItemHubBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            railsAssetInterface
        )
}
