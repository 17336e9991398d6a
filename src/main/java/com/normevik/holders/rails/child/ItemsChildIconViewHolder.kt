package com.normevik.holders.rails.child

import com.normevik.databinding.IconCardViewBinding
import com.normevik.ui.rails.RailsAdapter
import com.normevik.utils.bindImageFromUrl
import com.galnevex.common.domain.home.menu.BlockElementTypes
import com.galnevex.common.domain.media.AbstractMediaElement

/**
 * ItemsChildIconViewHolder is a custom ViewHolder class for representing
 * individual icon items within a RecyclerView. It extends ItemsChildViewHolder
 * and binds data to the IconCardViewBinding to display the item.
 *
 * @property binding The binding to hold the layout for the icon item.
 * @param railsAssetInterface Interface for handling user interactions with the item.
 */
class ItemsChildIconViewHolder(
    private val binding: IconCardViewBinding,
    railsAssetInterface: RailsAdapter.RailsAssetInterface
) : ItemsChildViewHolder(binding.root, railsAssetInterface) {

    /**
     * Called when the view holder is attached to the window. Sets the item
     * as non-recyclable to prevent reuse while it is in use.
     */
    override fun onAttached() {
        super.onAttached()
        setIsRecyclable(false)
    }

    /**
     * Draws the specified media element onto the ImageView. Sets the element's
     * block type and loads the main image from its fullscreen image URL,
     * without the query string.
     *
     * @param element The media element to be displayed.
     */
    override fun drawItem(element: AbstractMediaElement) {

        // This overwrites the type on the element object itself, so any other holder of the same
        // instance also sees TAG_KIDS afterwards.
        element.blockElementType = BlockElementTypes.TAG_KIDS

        // Everything from the first "?" is dropped, so "a.jpg?w=300" loads "a.jpg". A URL without
        // "?" is used whole, and a URL starting with "?" becomes empty.
        binding
            .mainImage
            .bindImageFromUrl(element.imageResources.fullscreenImage.substringBefore("?"))
    }
}
