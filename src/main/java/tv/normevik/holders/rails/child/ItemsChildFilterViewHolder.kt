/*
 * Renders a filter card in a rails list by writing a reformatted title from the media element and
 * loading its fullscreen image into the card's main image view on a deferred post.
 */
package tv.normevik.holders.rails.child

import com.normevik.databinding.FilterCustomCardViewBinding
import com.normevik.holders.rails.child.ItemsChildViewHolder
import com.normevik.ui.rails.RailsAdapter.RailsAssetInterface
import com.normevik.utils.bindImageFromUrl
import com.galnevex.common.domain.media.AbstractMediaElement
import java.util.Locale

/**
 * Child view holder for displaying an item preview filter options.
 */
class ItemsChildFilterViewHolder(
    private val binding: FilterCustomCardViewBinding,
    railsAssetInterface: RailsAssetInterface
) : ItemsChildViewHolder(binding.root, railsAssetInterface) {

    override fun onAttached() {
        super.onAttached()
        // Runs on every attach and marks this holder as not recyclable, so the RecyclerView will
        // not hand it out again for another position.
        setIsRecyclable(false)
    }

    /**
     * @see [ItemsChildViewHolder.drawItem]
     */
    override fun drawItem(element: AbstractMediaElement) {
        // Lowercases the whole title and then upper-cases only its first character, so "NEWS
        // TODAY" becomes "News today".
        binding.titleTextView.text = element.title.lowercase(Locale.getDefault()).capitalize(Locale.getDefault())
        // The image load is queued on the root view's message queue instead of running inline, so
        // it executes after the current bind call returns.
        binding.root.post {
            binding.mainImageView.bindImageFromUrl(element.imageResources.fullscreenImage)
        }
    }
}
