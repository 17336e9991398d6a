/*
 * Shows a live channel in a favourites grid and lets a tap flip its favourite flag. bind stores
 * the asset, fills the dial number and logo, and styles the cell through applyStyle. The click
 * handler changes that same AssetLive, restyles the cell at once, then reports the asset to
 * onItemClick. applyStyle picks icons and backgrounds from the favourite flag and the subscription
 * status, with a variant for clients configured with a custom favourite layout.
 */
package com.normevik.holders

import android.widget.ImageView
import com.normevik.R
import com.normevik.StylesUtils
import com.normevik.databinding.HolderFavouriteChannelBinding
import com.normevik.platform.BaseViewHolder
import com.galnevex.common.domain.channel.AssetLive
import com.galnevex.common.domain.channel.AssetStatus
import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.hide
import com.galnevex.common.domain.show
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class FavouriteChannelHolder(
    private val onItemClick: ((IAsset) -> Unit),
    private val binding: HolderFavouriteChannelBinding
) : BaseViewHolder<AssetLive>(binding.root),
    KoinComponent {

    /**
     * Set on each bind; reading it before the first bind throws.
     */
    lateinit var assetLive: AssetLive
    val styles by inject<StylesUtils>()

    override fun bind(item: AssetLive) {
        this.assetLive = item

        binding.channelDial.text = item.dial.toString()
        binding.logo.setParams(
            binding.root.context.resources.getDimension(R.dimen.favs_channel_logo_size_width)
                .toInt(),
            binding.root.context.resources.getDimension(R.dimen.favs_channel_logo_size_height)
                .toInt(),
            ImageView.ScaleType.FIT_CENTER
        )
        binding.logo.setLogo(item.images.channelLogoImage, item.title)
        binding.root.setOnClickListener {
            // The flag is flipped on the item before restyling and calling back, so the new style
            // and the callback both see the new value.
            item.isFavourite = !item.isFavourite
            applyStyle(item)
            onItemClick(item)
        }
        applyStyle(item)
    }

    fun applyStyle(item: AssetLive) {
        // Only LOGGED_ALLOWED channels get favourite styling; the header is hidden and the overlay
        // cleared here so a recycled cell that last showed a blocked channel loses those marks.
        if (item.assetStatus == AssetStatus.LOGGED_ALLOWED) {
            binding.unsubscribedHeaderLayout.hide()
            binding.favouriteChannelLayout.foreground = null
            if (item.isFavourite) {
                val favouriteDrawable =
                    if (clientConfigurationProvider.hasCustomFavouriteLayout()) R.drawable.ic_heart
                    else R.drawable.ic_favourite_selected
                binding.favouriteChannelButton.setImageResource(favouriteDrawable)
                binding.favouriteChannelHolder.background = styles.favouriteChannel()
            } else {
                val notFavouriteDrawable =
                    if (clientConfigurationProvider.hasCustomFavouriteLayout()) R.drawable.ic_heart_line
                    else R.drawable.ic_favourite_default
                binding.favouriteChannelButton.setImageResource(notFavouriteDrawable)
                binding.favouriteChannelHolder.background = styles.notFavouriteChannel()
            }
        } else {
            // Blocked channels show the unsubscribed header in the custom layout, or the blocked
            // icon otherwise, and get the overlay in both cases.
            if (clientConfigurationProvider.hasCustomFavouriteLayout())
                binding.unsubscribedHeaderLayout.show()
            else binding.favouriteChannelButton.setImageResource(R.drawable.ic_favourite_blocked)
            binding.favouriteChannelLayout.foreground = styles.overlayBlockedChannel()
        }
    }
}
