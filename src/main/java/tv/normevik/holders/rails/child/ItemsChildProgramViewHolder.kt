/*
 * Binds a program card in a rails list using one of two layouts. An element whose id equals the
 * more_asset_id_string resource gets a fixed drawable, and its logo, unsubscribed marker and title
 * area are hidden while the image container takes the full height. Any other element shows an
 * event or element title, the channel logo, an unsubscribed marker when access is not allowed, and
 * a vertical poster or the skin thumbnail. Both branches set the visibility, container height and
 * scale type that the other branch changes, so a reused holder does not keep the previous
 * element's layout.
 */
package tv.normevik.holders.rails.child

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import com.normevik.R
import com.normevik.databinding.ProgramCustomCardViewBinding
import com.normevik.holders.rails.child.ItemsChildViewHolder
import com.normevik.skin.UISkinMobileManager
import com.normevik.ui.rails.RailsAdapter.RailsAssetInterface
import com.normevik.utils.bindImageFromUrl
import com.galnevex.common.domain.channel.AssetStatus
import com.galnevex.common.domain.extensions.ifNullOrEmpty
import com.galnevex.common.domain.media.AbstractMediaElement

/**
 * Child view holder for displaying an item preview highlighted.
 */
class ItemsChildProgramViewHolder(
    private val binding: ProgramCustomCardViewBinding,
    railsAssetInterface: RailsAssetInterface,
    private val skinManager: UISkinMobileManager
) : ItemsChildViewHolder(binding.root, railsAssetInterface) {

    /**
     * @see [ItemsChildViewHolder.drawItem]
     */
    override fun drawItem(element: AbstractMediaElement) {
        // Clips the image to its view outline so its drawn content stays within that shape.
        binding.programImage.clipToOutline = true
        drawItems(item = element)
    }

    private fun drawItems(item: AbstractMediaElement) {
        // The resource string is looked up on every bind, and a match marks the element as the
        // "more" entry rather than a program.
        if (item.id == binding.root.context.resources.getString(R.string.more_asset_id_string)) {
            binding.programImage.setImageResource(R.drawable.more_asset_landscape)
            binding.channelLogo.visibility = View.GONE
            binding.channelUnsubscribed.visibility = View.GONE
            binding.progressAndTitleLayout.visibility = View.GONE
            binding.container.updateLayoutParams<ConstraintLayout.LayoutParams> {
                // A value of 1f gives the container 100% of the available constrained height,
                // because the title and progress area is gone.
                matchConstraintPercentHeight = 1f
            }
            binding.programImage.scaleType = ImageView.ScaleType.CENTER_CROP
        } else {
            // Only AssetStatus.LOGGED_NOT_ALLOWED shows the marker, and every other status hides
            // it again.
            binding.channelUnsubscribed.visibility =
                (if (item.assetStatus == AssetStatus.LOGGED_NOT_ALLOWED) View.VISIBLE else View.GONE)
            // firstOrNull returns null when the element has no events, and the element's own title
            // is passed as the alternative.
            binding.programTitle.text = item.events.firstOrNull()?.title.ifNullOrEmpty(item.title)
            binding.channelLogo.bindImageFromUrl(item.imageResources.channelLogoImage)

            // An empty poster URL sets the skin thumbnail directly. Otherwise the URL is loaded
            // with the thumbnail passed along to the loader.
            if (item.imageResources.posterVerticalImage.isEmpty()) {
                binding.programImage.setImageResource(skinManager.thumbnail)
            } else {
                binding.programImage.bindImageFromUrl(
                    item.imageResources.posterVerticalImage,
                    skinManager.thumbnail)
            }

            binding.progressAndTitleLayout.visibility = View.VISIBLE
            binding.channelLogo.visibility = View.VISIBLE
            binding.container.updateLayoutParams<ConstraintLayout.LayoutParams> {
                // A value of 0.75f limits the image container to 75% of the constrained height,
                // leaving room for the title and progress layout made visible above.
                matchConstraintPercentHeight = 0.75f
            }
            binding.programImage.scaleType = ImageView.ScaleType.CENTER_CROP
        }
    }

    /**
     * Returns true if the item has extra information.
     */
    override var hasExtraInfo: Boolean = false
        /**
         * The setter is private and nothing in this class assigns it, so the value stays false for
         * this holder.
         */
        private set
}
