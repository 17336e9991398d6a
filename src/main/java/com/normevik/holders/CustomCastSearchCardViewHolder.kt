/*
 * Binds a search result either to a cast card or to a "more" tile, which is chosen when the item's
 * id equals the more_asset_id_string resource. Both kinds forward a click on the card to
 * onItemClick with the bound item.
 */
package com.normevik.holders

import androidx.core.view.isVisible
import com.normevik.R
import com.normevik.databinding.CastCustomCardViewBinding
import com.normevik.platform.BaseLifecycleViewHolder
import com.normevik.utils.bindImageFromUrl
import com.galnevex.common.domain.media.AbstractMediaElement

class CustomCastSearchCardViewHolder(
    private val onItemClick: (item: AbstractMediaElement) -> Unit,
    private val binding: CastCustomCardViewBinding,
) :
    BaseLifecycleViewHolder<AbstractMediaElement>(binding.root) {

    override fun onAttached() {
        super.onAttached()
        // Once attached, the holder is kept out of RecyclerView's recycle pool.
        setIsRecyclable(false)
    }

    override fun bind(item: AbstractMediaElement) {
        val root = binding.root
        val moreAssetString = containerView.context.getString(R.string.more_asset_id_string)
        // A normal entry loads its portrait poster, with cast_and_crew_default passed as the
        // second image argument, and fills in name and role.
        if(item.id != moreAssetString) {
            binding.castImageView.bindImageFromUrl(
                item.imageResources.posterPortraitImage,
                R.drawable.cast_and_crew_default
            )
            binding.castNameText.text = item.title
            binding.castRoleText.text = item.roleName
            binding.castInfoContainer.isVisible = true
        }else{
            // The more tile shows a fixed image and hides all text.
            binding.castImageView.setImageResource(R.drawable.more_asset_landscape)
            binding.castNameText.isVisible = false
            binding.castRoleText.isVisible = false
            binding.castInfoContainer.isVisible = false
        }
        root.setOnClickListener { _ ->
            onItemClick.invoke(item)
        }
    }

}
