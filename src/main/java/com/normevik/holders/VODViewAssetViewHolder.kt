/*
 * Fills one VOD row from an asset, with a title overlay and a chain of image fallbacks. bind calls
 * init for the title and placeholder, then tries the vertical poster. If there is no vertical
 * poster, or it fails to load, loadDefaultImage shows the overlay and loads the asset's default
 * image. If that also fails, the view gets the skin's vertical thumbnail resource. The badge tags
 * follow the same size-based rules as the search holder.
 */
package com.normevik.holders

import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.normevik.R
import com.normevik.databinding.HolderVodBinding
import com.normevik.skin.UISkinMobileManager
import com.normevik.utils.bindImageFromUrl
import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.media.AbstractMediaElement
import com.galnevex.common.domain.styles.AppResource
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class VODViewAssetViewHolder(
    private val binding: HolderVodBinding,
    private val onItemClick: (asset: IAsset) -> Unit
) : AssetViewHolder(binding.root), KoinComponent {

    private val appResource: AppResource by inject()
    private val skinManager: UISkinMobileManager by inject()

    /**
     * Set on each bind; the failure callbacks read it, so a callback that fires late uses
     * whichever asset is bound by then.
     */
    lateinit var assetLive: IAsset

    override fun bind(item: IAsset) {
        init(item)
        assetLive = item
        containerView.setOnClickListener { onItemClick(item) }

        // The title overlay is only shown when there is no vertical poster
        binding.progressAndTitleLayout.isVisible =
            assetLive.images.posterVerticalImage.isEmpty() || assetLive.images.posterVerticalImage.isBlank()
        if (assetLive.images.posterVerticalImage.isNotEmpty() && assetLive.images.posterVerticalImage.isNotBlank()) {
            // On failure, resourceNotLoaded switches to loadDefaultImage, which also turns the
            // title overlay back on.
            binding.vodImageView.bindImageFromUrl(
                assetLive.images.posterVerticalImage,
                skinManager.thumbnailVertical,
                resourceNotLoaded = { loadDefaultImage(assetLive) }
            )
        } else {
            // No usable vertical poster, so the default image is loaded directly.
            loadDefaultImage(assetLive)
        }

        if (clientConfigurationProvider.isAppManagerDynamicContent()) {
            val vodTagList =
                AbstractMediaElement.mapIAssetToAbstractMediaElement(assetLive).boxBadgeTagsList
            // One tag shows tag1 only. Two tags show both in the accent color. Any other count
            // hides both.
            when (vodTagList.size) {
                1 -> {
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

    fun init(item: IAsset) {
        // The title is set here so the overlay has text even before any fallback runs.
        binding.programTitle.text = item.titleAsset
        val defaultPoster =
            appResource.getImage(containerView.context.getString(R.string.default_poster))
        // A configured default poster wins. Otherwise the banner is loaded as the placeholder.
        if (!defaultPoster.isNullOrEmpty()) {
            binding.vodImageView.bindImageFromUrl(defaultPoster)
        } else {
            binding.vodImageView.bindImageFromUrl(
                item.images.contentBannerImage,
                skinManager.thumbnailVertical
            )
        }
    }

    /**
     * Makes the overlay and title visible before loading the image, so the row stays readable if
     * every image fails.
     */
    fun loadDefaultImage(item: IAsset) {
        binding.progressAndTitleLayout.isVisible = true
        binding.programTitle.text = item.titleAsset

        val thumbView = binding.vodImageView
        // post defers the load to the view's message queue, so it runs after the current call,
        // including when it is reached from a failure callback.
        thumbView.post {
            binding.vodImageView.bindImageFromUrl(
                item.images.defaultImage,
                skinManager.thumbnailVertical,
                resourceNotLoaded = { binding.vodImageView.setImageResource(skinManager.thumbnailVertical) }
            )
        }
    }

    override fun onAttach() {
    }

    override fun onDetach() {

    }
}
