package com.normevik.ui.rails

import android.view.LayoutInflater
import android.view.ViewGroup
import com.normevik.databinding.InnerBannerViewBinding
import com.normevik.holders.rails.child.ItemsChildViewHolder
import com.normevik.platform.BaseLifecycleRecyclerAdapter
import com.normevik.platform.abstractMediaElementDiffUtil
import com.normevik.utils.bindImageFromUrl
import com.galnevex.common.domain.media.AbstractMediaElement

/**
 * The pages of a banner rail: each shows its element's landscape image, and a tap opens the
 * element like any rail item.
 */
class ItemsBannerAdapter(
    private val railsAssetInterface: RailsAdapter.RailsAssetInterface
) : BaseLifecycleRecyclerAdapter<AbstractMediaElement, ItemsBannerAdapter.BannerViewHolder>(abstractMediaElementDiffUtil) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerViewHolder =
        BannerViewHolder(InnerBannerViewBinding.inflate(LayoutInflater.from(parent.context), parent, false), railsAssetInterface)

    class BannerViewHolder(
        private val binding: InnerBannerViewBinding,
        railsAssetInterface: RailsAdapter.RailsAssetInterface
    ) : ItemsChildViewHolder(binding.root, railsAssetInterface) {
        override val hasExtraInfo: Boolean = false

        override fun drawItem(element: AbstractMediaElement) {
            binding.bannerImage.contentDescription = element.title
            binding.bannerImage.bindImageFromUrl(element.imageResources.posterHorizontalImage)
        }
    }
}
