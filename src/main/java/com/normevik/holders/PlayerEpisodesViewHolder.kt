/*
 * Binds one episode tile with its title and thumbnail, highlighting the title when the episode is
 * marked selected; a tap reports the episode id and then the asset itself.
 */
package com.normevik.holders

import androidx.core.content.ContextCompat
import com.normevik.R
import com.normevik.databinding.HolderPlayerEpisodeBinding
import com.normevik.platform.BaseViewHolder
import com.normevik.utils.bindImageFromUrl
import com.galnevex.common.domain.channel.IAsset

class PlayerEpisodesViewHolder(
    private val onItemClick: (asset: IAsset) -> Unit,
    private val onEpisodeSelect: (episodeId: String) -> Unit,
    val binding: HolderPlayerEpisodeBinding
) : BaseViewHolder<IAsset>(binding.root) {

    override fun bind(item: IAsset) {

        // On each tap the id callback runs before the asset callback.
        binding.root.setOnClickListener {
            onEpisodeSelect(item.idAsset)
            onItemClick(item)
        }

        // Both branches set a color, so a recycled view never keeps the previous episode's
        // highlight.
        val colorId = if (item.isEpisodeSelected) {
            R.color.colorAccent
        } else {
            R.color.white
        }
        binding.title.setTextColor(
            ContextCompat.getColor(
                binding.root.context, colorId
            )
        )

        binding.title.text = item.titleAsset

        binding.image.bindImageFromUrl(item.images.episodeThumbnail)
    }
}
