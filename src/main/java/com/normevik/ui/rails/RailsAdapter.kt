/*
 * Turns a list of Category rows into recycler rows by picking a view type from each row's block
 * element type and building a banner, hub or asset holder for it. getItemViewType maps the block
 * type to a view type, and onCreateViewHolder maps that view type back to a holder. Any view type
 * without its own branch, landed lists included, falls through to the asset holder. List diffing
 * is left to the base adapter through categoryDiffUtil. The use cases, configuration provider and
 * skin manager go only to asset holders, while the one RailsAssetInterface instance is handed to
 * every holder.
 */
package com.normevik.ui.rails

import android.view.LayoutInflater
import android.view.ViewGroup
import com.normevik.databinding.ItemHomeNestedBinding
import com.normevik.databinding.ItemRailsBannerBinding
import com.normevik.databinding.ItemRailsHubBinding
import com.normevik.diffutils.categoryDiffUtil
import com.normevik.holders.rails.RailsAssetViewHolder
import com.normevik.holders.rails.RailsBannerViewHolder
import com.normevik.holders.rails.RailsHubViewHolder
import com.normevik.holders.rails.RailsViewHolder
import com.normevik.platform.BaseRailsRecyclerAdapter
import com.normevik.skin.UISkinMobileManager
import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.common.domain.dpToPx
import com.galnevex.common.domain.setItemInRowSize
import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.home.categories.Category
import com.galnevex.common.domain.home.menu.BlockElementTypes
import com.galnevex.common.domain.media.AbstractMediaElement
import com.galnevex.core.usecases.GetChannelScheduleUseCase
import com.galnevex.core.usecases.GetCurrentProgramsUseCase
import com.galnevex.core.usecases.GetExtraInfoUseCase
import com.galnevex.core.viewmodels.ExtraInfoAssetViewModel

class RailsAdapter(
    private val railsAssetInterface: RailsAssetInterface,
    private val getExtraInfoUseCase: GetExtraInfoUseCase,
    private val getChannelScheduleUseCase: GetChannelScheduleUseCase,
    private val getCurrentProgramsUseCase: GetCurrentProgramsUseCase,
    private val clientConfigurationProvider: ClientConfigurationProvider,
    private val skinManager: UISkinMobileManager
) : BaseRailsRecyclerAdapter<Category, RailsViewHolder>(categoryDiffUtil) {

    /**
     * Callbacks shared by every holder the adapter creates. Only onItemClick has to be
     * implemented. setExtraInfo does nothing by default, createExtraInfoViewModel returns null by
     * default, and a click reported without a type passes "VOD".
     */
    interface RailsAssetInterface {
        fun onItemClick(element: AbstractMediaElement, elementsType:String = "VOD")
        fun setExtraInfo(asset: IAsset) {}
        fun createExtraInfoViewModel(): ExtraInfoAssetViewModel? = null
    }

    override fun getItemViewType(position: Int): Int {
        // Each type here must match a branch in onCreateViewHolder: banner, hub, any other type an
        // asset row.
        return when (getItem(position).blockElementType) {
            BlockElementTypes.BANNER -> RailsViewHolder.ITEM_TYPE_BANNER
            // Landed lists get their own type rather than the asset one so the recycler pools them
            // apart, though both build the same asset holder.
            BlockElementTypes.LIST_LANDED -> RailsViewHolder.ITEM_TYPE_ASSET_LANDED
            BlockElementTypes.HUBS -> RailsViewHolder.ITEM_TYPE_HUB
            else -> RailsViewHolder.ITEM_TYPE_ASSET
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RailsViewHolder {
        // 8 dp converted to pixels, used as the spacing argument for banner and hub rows. It is
        // computed for every new holder, even asset rows that never use it.
        val spacing = dpToPx(parent.context, 8).toInt()

        return when (viewType) {
            RailsViewHolder.ITEM_TYPE_BANNER -> { // Banner
                // attachToParent is false because RecyclerView attaches the item view itself, and
                // a view that already has a parent would fail there.
                val binding = ItemRailsBannerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                // Size is taken from parent.width at creation time, so it is 0 if the recycler has
                // not been laid out yet. The 180 dp banner height differs from the 80 dp used for
                // hubs.
                binding.root.setItemInRowSize(parent.width, dpToPx(parent.context, 180).toInt(), spacing, 0)
                RailsBannerViewHolder(binding, railsAssetInterface)
            }

            RailsViewHolder.ITEM_TYPE_HUB -> { // Hubs
                val binding = ItemRailsHubBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                binding.root.setItemInRowSize(parent.width, dpToPx(parent.context, 80).toInt(), spacing, 0)
                RailsHubViewHolder(binding, railsAssetInterface)
            }

            else -> { // Assets
                // Unlike the banner and hub branches, no row size is set here, so the asset row
                // keeps the layout's own dimensions.
                val binding = ItemHomeNestedBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                RailsAssetViewHolder(
                    binding = binding,
                    getExtraInfoUseCase = getExtraInfoUseCase,
                    getChannelScheduleUseCase = getChannelScheduleUseCase,
                    getCurrentProgramsUseCase = getCurrentProgramsUseCase,
                    railsAssetInterface = railsAssetInterface,
                    clientConfigurationProvider = clientConfigurationProvider,
                    skinManager = skinManager
                )
            }
        }
    }
}
