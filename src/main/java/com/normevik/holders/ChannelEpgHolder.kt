/*
 * Binds a live channel (AssetLive) to an EPG channel row: dial number, ghost-channel icon, channel
 * logo or a title fallback, a catch-up badge, a favourite toggle and a not-subscribed overlay.
 * bind stores the item in assetLive before anything else, because favLayoutConfigure and clickTo
 * both read it. Several pieces are switched on or off by flags read from
 * clientConfigurationProvider. A tap on the favourite layout goes through clickTo, which flips
 * only the shown state and hands the asset to onFavIconClick for the actual change.
 */
package com.normevik.holders

import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.normevik.R
import com.normevik.StylesUtils
import com.normevik.databinding.HolderEpgChannelBinding
import com.normevik.platform.BaseViewHolder
import com.normevik.utils.bindImageFromUrl
import com.galnevex.common.domain.channel.AssetLive
import com.galnevex.common.domain.channel.AssetStatus
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ChannelEpgHolder(
    private val binding : HolderEpgChannelBinding,
    private val onFavIconClick: (AssetLive) -> Unit,
) : BaseViewHolder<AssetLive>(binding.root), KoinComponent {

    /**
     * Set on every bind; clickTo checks isInitialized, so a click before the first bind does
     * nothing.
     */
    lateinit var assetLive: AssetLive

    /**
     * Resolved lazily through Koin on first access; it is only used for the overlay foreground.
     */
    val styles: StylesUtils by inject()

    override fun bind(item: AssetLive) {
        assetLive = item
        val itemBinding = binding
        val root = itemBinding.root

        // Reset first because the row is reused; the badge can reappear only from the image-load
        // callbacks below.
        itemBinding.iconCatchup.visibility = View.GONE
        itemBinding.epgChannelDial.text = item.dial.toString()
        binding.ghostIcon.setImageDrawable(
            ContextCompat.getDrawable(root.context,
                when(item.isGhostChannel){
                    true -> R.drawable.ic_stb_white
                    else -> R.drawable.ic_live_ghost
                }
            )
        )
        binding.ghostIcon.isVisible = clientConfigurationProvider.ghostChannelFeatureEnable()
        // Must run after assetLive is assigned, since it formats the content description with
        // assetLive.title.
        favLayoutConfigure(item.isFavourite)
            binding.layoutFav.setOnClickListener {
                clickTo()
            }
        with(itemBinding.epgChannelImg) {
            // With no logo URL the title text stands in for the image, and no catch-up badge
            // appears because no load callback runs.
            if (item.images.channelLogoImage.isEmpty()) {
                itemBinding.epgChannelTitleFallback.visibility = View.VISIBLE
                itemBinding.epgChannelTitleFallback.text = item.title
                visibility = View.GONE
            }
            else {
                itemBinding.epgChannelTitleFallback.visibility = View.GONE
                visibility = View.VISIBLE

                contentDescription = item.title
                // The success and failure callbacks apply the same rule: the badge is shown when
                // the flag is on and either cuService or stovService is active.
                bindImageFromUrl(imageUrl = item.images.channelLogoImage, resourceLoaded = {
                    if(clientConfigurationProvider.addCatchupIconInChannelEpgHolder()) {
                        if ((item.activeServicesList.cuService || item.activeServicesList.stovService)) {
                            itemBinding.iconCatchup.visibility = View.VISIBLE
                        }
                    }
                },
                    resourceNotLoaded = {
                        if(clientConfigurationProvider.addCatchupIconInChannelEpgHolder()){
                            if(( item.activeServicesList.cuService || item.activeServicesList.stovService)) {
                                itemBinding.iconCatchup.visibility = View.VISIBLE
                            }
                        }
                    })
            }
        }

        // With this flag on, LOGGED_NOT_ALLOWED shows the overlay and header and hides the
        // favourite layout, overriding the visibility set in favLayoutConfigure.
        if (clientConfigurationProvider.overlayOnChannelsNotSubscribed()) {
            binding.epgChannelOverlay.visibility =
                if (item.assetStatus == AssetStatus.LOGGED_NOT_ALLOWED)
                    View.VISIBLE else View.GONE
            binding.unsubscribedHeader.visibility =
                if (item.assetStatus == AssetStatus.LOGGED_NOT_ALLOWED)
                    View.VISIBLE else View.GONE
            binding.layoutFav.visibility =
                if (item.assetStatus == AssetStatus.LOGGED_NOT_ALLOWED)
                    View.GONE else View.VISIBLE
        } else if(item.assetStatus != AssetStatus.LOGGED_ALLOWED && item.assetStatus != AssetStatus.GUEST){
            binding.cardViewEpg.foreground = styles.overlayChannel()
        }else{
            binding.cardViewEpg.foreground = null
        }
    }

    private fun favLayoutConfigure(isFavorite : Boolean) {
        binding.layoutFav.isVisible = clientConfigurationProvider.favIconOnEpgChannel()
        binding.layoutFav.contentDescription = binding.root.resources.getString(
            if (isFavorite)
                R.string.favorite_on
            else
                R.string.favorite_off,
            assetLive.title
        )
        binding.addToMyListButton.isSelected = isFavorite
    }

    fun clickTo() {
        // The layout must also be visible, so a hidden favourite control ignores calls.
        if (::assetLive.isInitialized && clientConfigurationProvider.favIconOnEpgChannel() && binding.layoutFav.isVisible) {
            // Flips the shown state from the asset's current value without changing the asset
            // itself; onFavIconClick receives the asset as it is.
            favLayoutConfigure(!assetLive.isFavourite)
            onFavIconClick(assetLive)
        }
    }
}
