/*
 * Fills one search-result row from an asset. bind first calls init, which loads a placeholder
 * image. It then stores the asset, sends row clicks to the callback and asks for the vertical
 * poster when one exists. When dynamic content is enabled, it also shows up to two badge tags. The
 * poster request is issued after the placeholder request, so it is the later load on the same
 * image view.
 */
package com.normevik.holders

import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.normevik.R
import com.normevik.databinding.HolderVodSearchBinding
import com.normevik.skin.UISkinMobileManager
import com.normevik.utils.bindImageFromUrl
import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.media.AbstractMediaElement
import com.galnevex.common.domain.styles.AppResource
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class VODSearchAssetViewHolder(
    private val binding: HolderVodSearchBinding,
    private val onItemClick: (asset: IAsset) -> Unit
) : AssetViewHolder(binding.root), KoinComponent {

    private val appResource: AppResource by inject()
    private val skinManager: UISkinMobileManager by inject()

    /**
     * Holds the asset from the latest bind. Because it is lateinit, reading it before the first
     * bind throws.
     */
    lateinit var assetLive: IAsset

    override fun bind(item: IAsset) {
        init(item)
        assetLive = item
        // The listener captures this item, so each rebind replaces the listener and a click
        // reports the asset currently shown.
        containerView.setOnClickListener { onItemClick(item) }

        // A blank or empty URL skips this load and leaves the image requested by init.
        if (assetLive.images.posterVerticalImage.isNotEmpty() && assetLive.images.posterVerticalImage.isNotBlank()) {
            binding.vodImageView.bindImageFromUrl(assetLive.images.posterVerticalImage)
        }

        if (clientConfigurationProvider.isAppManagerDynamicContent()) {
            val vodTagList =
                AbstractMediaElement.mapIAssetToAbstractMediaElement(assetLive).boxBadgeTagsList
            // With tags ["New"], only tag1 shows "New". With ["New","4K"], both show in the accent
            // color. With zero tags or more than two, both are hidden.
            when (vodTagList.size) {
                1 -> {
                    // An empty tag hides the view even though its text is still set.
                    binding.tag1.isVisible = vodTagList.first().isNotEmpty()
                    binding.tag1.text = vodTagList.first()
                    binding.tag2.isGone = true
                }
                2 -> {
                    binding.tag1.isVisible = vodTagList.first().isNotEmpty()
                    binding.tag1.text = vodTagList.first()
                    binding.tag1.setTextColor(binding.tag1.resources.getColor(R.color.colorAccent))
                    binding.tag2.isVisible = vodTagList[1].isNotEmpty()
                    binding.tag2.text = vodTagList[1]
                    binding.tag2.setTextColor(binding.tag2.resources.getColor(R.color.colorAccent))
                }
                else -> {
                    binding.tag1.isGone = true
                    binding.tag2.isGone = true
                }
            }
        }

    }

    /**
     * Resolves the default-poster name through appResource. If that gives null or an empty string,
     * it falls back to the asset's content banner.
     */
    fun init(item: IAsset) {
        val defaultPoster =
            appResource.getImage(containerView.context.getString(R.string.default_poster))
        if (!defaultPoster.isNullOrEmpty()) {
            binding.vodImageView.bindImageFromUrl(defaultPoster)
        } else {
            binding.vodImageView.bindImageFromUrl(item.images.contentBannerImage)
        }
    }

    override fun onAttach() {
    }

    override fun onDetach() {
    }
}
