/*
 * Binds one portrait rail card with the same tag, lock and "show more" rules as the landscape
 * card, but draws the vertical poster. The image falls back in steps. If the poster is missing or
 * fails to load, loadDefaultImage shows the title overlay and tries the element's default image.
 * If that also fails, it shows the skin's vertical thumbnail. Once attached, the holder opts out
 * of recycling.
 */
package com.normevik.holders.rails.child

import android.view.View
import android.widget.ImageView
import com.normevik.R
import com.normevik.databinding.VodCustomCardViewBinding
import com.normevik.skin.UISkinMobileManager
import com.normevik.ui.rails.RailsAdapter
import com.normevik.utils.bindImageFromUrl
import com.galnevex.common.domain.media.AbstractMediaElement
import com.galnevex.common.domain.settings.ParentalRatingLevels

class ItemsChildVodViewHolder(binding: VodCustomCardViewBinding, railsAssetInterface: RailsAdapter.RailsAssetInterface, private val skinManager: UISkinMobileManager, override val hasExtraInfo: Boolean = true,
                              var vodWidth: Int = 0, var vodHeight: Int = 0)
    : ItemsChildViewHolder(binding.root, railsAssetInterface) {

    private val binding : VodCustomCardViewBinding = binding

    companion object {
        const val kHeight = 160
        const val kWidth = 100
    }

    override fun onAttached() {
        super.onAttached()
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
            // Tags show only for exactly one or two entries, and zero or more than two entries
            // hide both. An entry that is an empty string hides its own tag.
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

            lockTag.visibility = if (content.prLevel == ParentalRatingLevels.LEVEL_21.value || content.prLevel == ParentalRatingLevels.LEVEL_X.value) View.VISIBLE
            else View.GONE

            // The "show more" tile gets a fixed drawable over a grey background. It hides the tags
            // and the title overlay that were set earlier.
            if (content.id == root.context.getString(R.string.more_asset_id_string)) {
                mainImage.setImageResource(R.drawable.more_asset)
                mainImage.setBackgroundResource(R.drawable.overlay_grey)
                mainImage.contentDescription = root.context.getString(R.string.show_more)
                tag1.visibility = View.GONE
                tag2.visibility = View.GONE
                progressAndTitleLayout.visibility = View.GONE
            } else {
                with(mainImage) {
                    // The title overlay shows only when there is no vertical poster. A poster that
                    // fails to load turns the overlay on later through loadDefaultImage.
                    progressAndTitleLayout.visibility = if (content.imageResources.posterVerticalImage.isEmpty()) View.VISIBLE else View.GONE
                    if (content.imageResources.posterVerticalImage.isEmpty()) {
                        loadDefaultImage(content)
                    } else {

                        mainImage.contentDescription = content.title
                        // resourceNotLoaded is the failure path. It passes the load on to
                        // loadDefaultImage instead of leaving the card blank.
                        mainImage.bindImageFromUrl(content.imageResources.posterVerticalImage,
                            skinManager.thumbnailVertical,
                            resourceNotLoaded = {
                                loadDefaultImage(content)
                            }
                        )
                    }
                }
                // FIT_XY stretches whichever image loads to the card bounds, ignoring its aspect
                // ratio.
                mainImage.scaleType = ImageView.ScaleType.FIT_XY
            }
        }
    }

    /**
     * Shows the title, then loads defaultImage. If that load fails, it sets
     * skinManager.thumbnailVertical directly, which ends the chain with no further network load.
     */
    fun loadDefaultImage(item: AbstractMediaElement) {
        with(binding) {
            progressAndTitleLayout.visibility = View.VISIBLE
            programTitle.text = item.title
            // The load is posted to the view's message queue, so it runs after this call returns
            // rather than inside the failure callback that may have called this method.
            mainImage.post {

                mainImage.bindImageFromUrl(item.imageResources.defaultImage,
                    skinManager.thumbnailVertical,
                    resourceNotLoaded = {
                        mainImage.setImageResource(skinManager.thumbnailVertical)
                    }
                )
            }
        }
    }

}
