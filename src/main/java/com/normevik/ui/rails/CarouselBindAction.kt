/*
 * Binds one carousel item's default image into the holder's image view, with the skin thumbnail
 * used as the placeholder and as the image set if loading fails.
 */
package com.normevik.ui.rails

import android.widget.ImageView
import com.normevik.databinding.HolderCarouselBinding
import com.normevik.utils.bindImageFromUrl
import com.galnevex.common.domain.blocks.BlockElement

internal class CarouselBindAction(
    private val holderBinding: HolderCarouselBinding,
    private val items: List<BlockElement>,
    private val position: Int,
    private val fragment: RailsFragment,
) : () -> Unit {
    override fun invoke() {
        // The posted block reads items[position] only when it runs, so that index must still be
        // valid at that point.
        holderBinding.carouselImage.post {
            (holderBinding.carouselImage as ImageView).bindImageFromUrl(
                items[position].imageResources?.defaultImage,
                fragment.skinManager.thumbnail,
                resourceNotLoaded = { holderBinding.carouselImage.setImageResource(fragment.skinManager.thumbnail) }
            )
        }
    }
}
