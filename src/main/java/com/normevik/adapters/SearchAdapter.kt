/*
 * Shows search results as cards in one of three layouts (VOD, cast, live). getItemViewType picks a
 * layout for each item from its typeAsset and isProgram values, and onCreateViewHolder sizes each
 * card so that a set number fits across the parent's width. The DiffUtil callback in the companion
 * lets the base adapter match items by id and treat an item as changed when its title differs.
 * Live cards also receive the schedule, current-program and extra-info use cases and the
 * configuration provider, while VOD and cast cards receive only the click callback and binding.
 */
package com.normevik.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.DiffUtil

import com.normevik.R
import com.normevik.databinding.CastCustomCardViewBinding
import com.normevik.databinding.LiveCustomCardViewBinding
import com.normevik.databinding.VodCustomCardViewBinding
import com.normevik.holders.CustomCastSearchCardViewHolder
import com.normevik.holders.CustomLiveSearchCardViewHolder
import com.normevik.holders.CustomVODSearchCardViewHolder
import com.normevik.platform.BaseLifecycleRecyclerAdapter
import com.normevik.platform.BaseLifecycleViewHolder
import com.normevik.utils.DeviceUtils
import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.common.domain.disableClip
import com.galnevex.common.domain.setItemInRowSize
import com.galnevex.common.domain.media.AbstractMediaElement
import com.galnevex.core.usecases.GetChannelScheduleUseCase
import com.galnevex.core.usecases.GetCurrentProgramsUseCase
import com.galnevex.core.usecases.GetExtraInfoUseCase

class SearchAdapter(
    private val context: Context,
    private val onItemClick: (AbstractMediaElement) -> Unit,
    private val getExtraInfoUseCase: GetExtraInfoUseCase,
    private val getChannelScheduleUseCase: GetChannelScheduleUseCase,
    private val getCurrentProgramsUseCase: GetCurrentProgramsUseCase,
    private val clientConfigurationProvider: ClientConfigurationProvider
) : BaseLifecycleRecyclerAdapter<AbstractMediaElement, BaseLifecycleViewHolder<in AbstractMediaElement>>(differ) {

    companion object {
        /**
         * Items match by id; contents compare id and title only. A change in any other field of an
         * element with the same id and title is therefore not seen as a change, and that row is
         * not rebound.
         */
        private var differ = object : DiffUtil.ItemCallback<AbstractMediaElement>() {
            override fun areItemsTheSame(
                oldItem: AbstractMediaElement,
                newItem: AbstractMediaElement
            ): Boolean = oldItem.id == newItem.id

            override fun areContentsTheSame(
                oldItem: AbstractMediaElement,
                newItem: AbstractMediaElement
            ): Boolean = oldItem.id == newItem.id &&
                    oldItem.title == newItem.title
        }

        /**
         * Ratios handed to setItemInRowSize: VOD_RATIO for VOD cards, LAND_RATIO for live cards
         * and CAST_RATIO for cast cards.
         */
        val VOD_RATIO = 0.71214926f
        val LAND_RATIO = 1.5361558f
        val CAST_RATIO = 0.6284153f
    }

    /**
     * View type for live cards. onCreateViewHolder sends every view type other than VOD_ASSET and
     * CAST_ASSET to the live branch, so CATCHUP_VOD_ASSET (2) also gets a live card.
     */
    private var LIVE_ASSET = 0

    /**
     * Reads the same dimension resource as verticalMargin. setItemInRowSize receives both values,
     * one as spacing and one as margin.
     */
    private val itemSpacing: Int = context.resources.getDimensionPixelSize(R.dimen.default_marginTop_icons)


    private val verticalMargin = context.resources.getDimensionPixelSize(R.dimen.default_marginTop_icons)

    /**
     * Read from client configuration once, when the adapter is built. It is a var only so that the
     * zero fallback in onCreateViewHolder can be stored, and cast cards use the same count.
     */
    private var numVisibleVodItems: Double = clientConfigurationProvider.getFixedVodNumberInRail()
    /**
     * Number of live cards meant to fit across a row: 5.2 on tablets and 2.3 otherwise, decided
     * once at construction.
     */
    private val numVisibleLiveItems: Float =  if (DeviceUtils(context).isTablet) 5.2f else 2.3f
    private val VOD_ASSET = 1
    private val CATCHUP_VOD_ASSET = 2
    private val CAST_ASSET = 3

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseLifecycleViewHolder<AbstractMediaElement> {
        val holder: BaseLifecycleViewHolder<AbstractMediaElement>

        // The fallback is written back to the field, so VOD and cast holders use 3.15 alike.
        if (numVisibleVodItems==0.0) {
            numVisibleVodItems = 3.15
        }
        if (viewType == VOD_ASSET) {
            val binding = VodCustomCardViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            val railsStrip = binding.vodCard
            // The card size comes from the parent's current width, the VOD count and VOD_RATIO,
            // with itemSpacing and verticalMargin.
            railsStrip.setItemInRowSize(parent.width, numVisibleVodItems.toFloat(), VOD_RATIO, itemSpacing, verticalMargin)
            binding.root.disableClip() //disable clipping
            holder = CustomVODSearchCardViewHolder(onItemClick, binding)
        }
        else if(viewType == CAST_ASSET) {
            val binding = CastCustomCardViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            val railsStrip = binding.castCard
            // Cast cards reuse the VOD count, including its 3.15 fallback, but use CAST_RATIO.
            railsStrip.setItemInRowSize(parent.width, numVisibleVodItems.toFloat(), CAST_RATIO, itemSpacing, verticalMargin)
            binding.root.disableClip() //disable clipping
            holder = CustomCastSearchCardViewHolder( onItemClick, binding)
        }
        else { // LIVE_ASSET
            val binding = LiveCustomCardViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            val railsStrip = binding.liveCard
            railsStrip.setItemInRowSize(parent.width, numVisibleLiveItems, LAND_RATIO, itemSpacing, verticalMargin)
            binding.root.disableClip() //disable clipping
            // Only live cards receive the use cases and configuration provider, so any change to
            // those constructor parameters affects this branch alone.
            holder = CustomLiveSearchCardViewHolder( getExtraInfoUseCase, getChannelScheduleUseCase, getCurrentProgramsUseCase, onItemClick, binding, clientConfigurationProvider)
        }
        return holder
    }

    /**
     * Example: typeAsset "VOD" gives 1, "CAST" gives 3 and "CATCHUP_VOD" gives 2. Any other
     * typeAsset gives 1 when isProgram is true and 0 for anything else, so programs get a VOD card
     * and everything else gets a live card.
     */
    override fun getItemViewType(position: Int): Int {
        val abstractMediaElement = getItem(position)
        return when (abstractMediaElement.typeAsset) {
            "VOD" -> VOD_ASSET
            "CAST" -> CAST_ASSET
            "CATCHUP_VOD" -> CATCHUP_VOD_ASSET
            else -> if (abstractMediaElement.isProgram == true) VOD_ASSET else LIVE_ASSET
        }
    }
}
