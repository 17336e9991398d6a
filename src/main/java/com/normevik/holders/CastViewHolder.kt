/*
 * Shows an asset as a cast card, using its title as the name, its cast field as the role and its
 * vertical poster as the photo.
 */
package com.normevik.holders

import com.normevik.R
import com.normevik.databinding.CastCustomCardViewBinding
import com.normevik.utils.bindImageFromUrl
import com.galnevex.common.domain.channel.IAsset

class CastViewHolder(private val binding: CastCustomCardViewBinding, private val onItemClick: (IAsset) -> Unit): AssetViewHolder(binding.root) {

    override fun bind(item: IAsset) {
        binding.castNameText.setText(item.titleAsset)
        binding.castRoleText.setText(item.cast)
        binding.castImageView.bindImageFromUrl(item.images.posterVerticalImage,R.drawable.cast_and_crew_default)
        binding.root.setOnClickListener { onItemClick.invoke(item) }
    }

    /**
     * Attach and detach hooks do no work for this card.
     */
    override fun onAttach() {

    }

    override fun onDetach() {

    }
}
