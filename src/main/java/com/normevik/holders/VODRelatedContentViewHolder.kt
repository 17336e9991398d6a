/*
 * Binds a related VOD asset tile. It sets the title and banner first, then loads a vertical poster
 * if one exists. Without a poster, or if it fails to load, it loads the asset's default image and
 * shows the title overlay. Clicks pass the asset to the callback. When the client configuration
 * enables dynamic content, the asset is mapped to a media element and up to two badge tags are
 * shown.
 */
package com.normevik.holders

import androidx.core.view.isVisible
import com.normevik.R
import com.normevik.databinding.HolderVodRelatedContentBinding
import com.normevik.utils.bindImageFromUrl
import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.media.AbstractMediaElement
import org.koin.core.component.KoinComponent

class VODRelatedContentViewHolder(
    private val binding: HolderVodRelatedContentBinding,
    private val onItemClick: (item: IAsset) -> Unit
) : AssetViewHolder(binding.root), KoinComponent {

    /**
     * Holds the asset from the latest bind and is read by the image-failure callbacks.
     */
    lateinit var assetLive: IAsset

    val defaultImage = R.drawable.thumbnail_content

    /**
     * Captured once from the layout's original tag1 colours, so the one-tag case can undo the
     * accent colour a recycled view may carry from the two-tag case.
     */
    private val defaultTagTextColors = binding.tag1.textColors

    override fun bind(item: IAsset) {
        // The banner is set first, and a present poster URL then replaces it.
        init(item)
        assetLive = item
        containerView.setOnClickListener {
            onItemClick.invoke(item)
        }
        // The title overlay shows only when there is no poster, and loadDefaultImage also forces
        // it visible.
        binding.progressAndTitleLayout.isVisible = item.images.posterVerticalImage.isEmpty()
        if (assetLive.images.posterVerticalImage.isNotEmpty() &&
            assetLive.images.posterVerticalImage.isNotBlank()
        ) {
            binding.vodImageView.apply {
                binding.vodImageView.bindImageFromUrl(assetLive.images.posterVerticalImage,
                    defaultImage,
                    resourceNotLoaded = {
                        loadDefaultImage(assetLive)
                    })
            }
        } else {
            loadDefaultImage(assetLive)
        }

        // With this flag off, tag1 and tag2 are not touched at all.
        if (clientConfigurationProvider.isAppManagerDynamicContent) {
            AbstractMediaElement.mapIAssetToAbstractMediaElement(assetLive)
            .let {
                // One tag uses the default colour and hides tag2, two tags are both
                // accent-coloured, and zero or three or more tags hide both. An empty tag string
                // hides its own view.
                when (it.boxBadgeTagsList.size) {
                    1 -> {
                        binding.tag1.isVisible = it.boxBadgeTagsList.first().isNotEmpty()
                        binding.tag1.text = it.boxBadgeTagsList.first()
                        binding.tag1.setTextColor(defaultTagTextColors)
                        binding.tag2.isVisible = false
                    }
                    2 -> {
                        binding.tag1.isVisible = it.boxBadgeTagsList.first().isNotEmpty()
                        binding.tag1.text =
                            it.boxBadgeTagsList.first()
                        binding.tag1.setTextColor(binding.tag1.resources.getColor(R.color.colorAccent))
                        binding.tag2.isVisible =
                            it.boxBadgeTagsList[1].isNotEmpty()
                        binding.tag2.text =
                            it.boxBadgeTagsList[1]
                        binding.tag2.setTextColor(binding.tag2.resources.getColor(R.color.colorAccent))
                    }
                    else -> {
                        binding.tag1.isVisible = false
                        binding.tag2.isVisible = false
                    }
                }
            }
        }
    }

    fun init(item: IAsset) {

        binding.programTitle.text = item.titleAsset

        // An empty banner URL uses the bundled thumbnail drawable directly.
        if (item.images.contentBannerImage.isNotEmpty()) {
            binding.vodImageView.bindImageFromUrl(item.images.contentBannerImage)
        } else {
            binding.vodImageView.setImageResource(defaultImage)
        }
    }

    fun loadDefaultImage(item: IAsset) {
        binding.progressAndTitleLayout.isVisible = true
        // The load is posted to the view's message queue, so it runs after the current bind work.
        // If the default URL also fails, the bundled thumbnail is set.
        binding.vodImageView.post {
            binding.vodImageView.bindImageFromUrl(imageUrl = item.images.defaultImage,
                placeholder = defaultImage,
                resourceNotLoaded = {
                    binding.vodImageView.setImageResource(defaultImage)
                }
            )
        }
    }

    override fun onAttach() {
        // not needed for now
    }

    override fun onDetach() {
        // not needed for now
    }

}
