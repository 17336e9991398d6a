package com.normevik.holders.rails.child

import com.normevik.databinding.ItemHubBinding
import com.normevik.platform.BaseLifecycleViewHolder
import com.normevik.ui.rails.RailsAdapter
import com.galnevex.common.domain.media.AbstractMediaElement

/**
 * ItemsChildHubViewHolder is a custom ViewHolder class for representing
 * individual items within a RecyclerView. It extends BaseLifecycleViewHolder
 * and binds data to the ItemHubBinding to display the item's details.
 *
 * @property binding The binding to hold the layout for the item.
 * @property railsAssetInterface Interface for handling user interactions with the item.
 */
class ItemsChildHubViewHolder(
    private val binding: ItemHubBinding,
    private val railsAssetInterface: RailsAdapter.RailsAssetInterface
) : BaseLifecycleViewHolder<AbstractMediaElement>(binding.root) {

    /**
     * Called when the view holder is attached to the window. Sets the item
     * as non-recyclable to prevent it from being reused while it is in use.
     */
    override fun onAttached() {
        super.onAttached()
        setIsRecyclable(false)
    }

    /**
     * Binds the given media item to the view. Sets the item's title
     * and specifies the click behavior.
     *
     * @param item The media item to be displayed in the view.
     */
    override fun bind(item: AbstractMediaElement) {

        binding.title.text = item.title

        // A new listener replaces the previous one on every bind, so a rebound holder always
        // reports the item it last showed.
        binding.root.setOnClickListener {
            // A null subtype is sent as "VOD", so onItemClick never receives a null type.
            this.railsAssetInterface.onItemClick(item, item.subtype ?: "VOD")
        }
    }
}
