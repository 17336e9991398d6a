/*
 * Binds one landscape rail card from an AbstractMediaElement. It sets up to two badge tags, a lock
 * icon and the main image. drawItem turns on outline clipping and then calls drawItems. drawItems
 * applies the tag rules, then the lock rule, and last either the "show more" tile or the
 * horizontal poster. The tile branch runs last so that it can hide the tags set earlier.
 */
package com.normevik.holders.rails.child

import android.view.View
import android.widget.ImageView
import com.normevik.R
import com.normevik.databinding.VodCustomCardViewBinding
import com.normevik.skin.UISkinMobileManager
import com.normevik.ui.rails.RailsAdapter
import com.normevik.utils.bindImageFromUrl
import com.galnevex.common.domain.ImageResolutionConstants
import com.galnevex.common.domain.dpToPx
import com.galnevex.common.domain.media.AbstractMediaElement
import com.galnevex.common.domain.settings.ParentalRatingLevels

class ItemsChildVodLandedViewHolder(binding: VodCustomCardViewBinding, railsAssetInterface: RailsAdapter.RailsAssetInterface, private val skinManager: UISkinMobileManager, override val hasExtraInfo: Boolean = true)
    : ItemsChildViewHolder(binding.root, railsAssetInterface) {

    private val binding : VodCustomCardViewBinding = binding

    companion object {
        /**
         * The card size in dp. It is converted to pixels and passed to setImageDimens, so the
         * poster URL asks for an image sized to a 170 by 95 dp card.
         */
        const val kHeight = 95
        const val kWidth = 170
    }

    override fun onAttached() {
        super.onAttached()
        // Once attached, the holder is marked not recyclable, so RecyclerView does not reuse it
        // for another item.
        setIsRecyclable(false)
    }

    override fun drawItem(element : AbstractMediaElement){
        with(binding){
            mainImage.clipToOutline = true
        }
        drawItems(element)
    }

    private fun drawItems(content: AbstractMediaElement){
        with(binding){
            // Tags show only for lists of exactly one or two entries, and an empty list or three
            // or more entries hides both. For example, ["NEW", ""] shows NEW in tag1 in the accent
            // color and hides tag2 because its text is empty.
            when (content.boxBadgeTagsList.size){
                1 -> {
                    tag1.visibility = if (content.boxBadgeTagsList.first().isNotEmpty()) View.VISIBLE else View.GONE
                    tag1.text = content.boxBadgeTagsList.first()
                    tag2.visibility = View.GONE
                }
                2 -> {
                    tag1.visibility = if (content.boxBadgeTagsList.first().isNotEmpty()) View.VISIBLE else View.GONE
                    tag1.text = content.boxBadgeTagsList.first()
                    tag1.setTextColor(tag1.resources.getColor(R.color.colorAccent))
                    tag2.visibility = if (content.boxBadgeTagsList.get(1).isNotEmpty()) View.VISIBLE else View.GONE
                    tag2.text = content.boxBadgeTagsList.get(1)
                    tag2.setTextColor(tag2.resources.getColor(R.color.colorAccent))
                }
                else -> {
                    tag1.visibility = View.GONE
                    tag2.visibility = View.GONE
                }
            }

            // The lock icon shows only for the LEVEL_21 and LEVEL_X ratings, and every other
            // prLevel hides it.
            lockTag.visibility = if (content.prLevel == ParentalRatingLevels.LEVEL_21.value || content.prLevel == ParentalRatingLevels.LEVEL_X.value) View.VISIBLE
            else View.GONE

            // An id equal to the more_asset_id_string resource marks the "show more" tile, which
            // gets a fixed drawable instead of a poster.
            if (content.id == root.resources.getString(R.string.more_asset_id_string)) {
                mainImage.setImageResource(R.drawable.more_asset_landscape)
                mainImage.scaleType = ImageView.ScaleType.CENTER_CROP
                mainImage.contentDescription = root.context.getString(R.string.show_more)
                tag1.visibility = View.GONE
                tag2.visibility = View.GONE
            } else {
                with(mainImage) {
                    // With no horizontal poster, the skin thumbnail is shown. Otherwise the URL is
                    // resized to the card's pixel size, and the thumbnail serves as the fallback
                    // image for bindImageFromUrl.
                    if (content.imageResources.posterHorizontalImage.isEmpty()) {
                        this.setImageResource(skinManager.thumbnail)
                    } else {
                        val url = ImageResolutionConstants.run { content.imageResources.posterHorizontalImage.setImageDimens(dpToPx(root.context, kWidth).toInt(), dpToPx(root.context, kHeight).toInt()) }
                        this.bindImageFromUrl(url , skinManager.thumbnail)
                    }
                }

                mainImage.scaleType = ImageView.ScaleType.FIT_XY
                mainImage.contentDescription = content.title
            }
        }

    }
}
