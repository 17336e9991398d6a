/*
 * Fills an episode row from an AssetVod: a poster image with fallbacks, a numbered or plain title,
 * the synopsis, and a tap that hands the asset back through onItemClick. Koin supplies the
 * resource and skin lookups used for the image fallbacks.
 */
package com.normevik.holders

import android.annotation.SuppressLint
import com.normevik.R
import com.normevik.databinding.HolderChapterBinding
import com.normevik.skin.UISkinMobileManager
import com.normevik.utils.bindImageFromUrl
import com.galnevex.common.domain.channel.AssetVod
import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.styles.AppResource
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

@SuppressLint("SetTextI18n")
class EpisodeHolder(
    private val binding: HolderChapterBinding,
    private val onItemClick: (IAsset) -> Unit
) : InfoPageHolder(binding.root), KoinComponent {

    private val appResource by inject<AppResource>()
    private val skinManager by inject<UISkinMobileManager>()

    override fun bind(item: AssetVod) {
        if (item.imageResources.posterHorizontalImage.isEmpty()) {
            // With no horizontal poster, the default image is looked up by a key taken from string
            // resources; an empty lookup result falls through to the skin's thumbnail drawable.
            appResource.getImage(binding.root.context.getString(R.string.default_horizontal))
                .takeIf { it.isNotEmpty() }
                ?.run {
                    binding.episodeImage.bindImageFromUrl(this)
                } ?: binding.episodeImage.setImageResource(skinManager.thumbnail)
        } else binding.episodeImage.bindImageFromUrl(item.imageResources.posterHorizontalImage)
        binding.assetTitle.text =
            if (item.episodeNumber == -1) item.title
            else "${item.episodeNumber}. ${item.episodeTitle}"
        binding.assetDescription.text = item.vodInfo.synopsis
        binding.root.setOnClickListener {
            onItemClick(item)
        }
    }

}
