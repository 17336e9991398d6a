/*
 * Shows one horizontal rail of media elements as cards whose kind and size depend on the rail's
 * category. getItemViewType picks a single card kind for the whole rail from the category's block
 * element type, and for plain lists from the first element's asset type. onCreateViewHolder then
 * inflates the matching binding, sizes the card in pixels and builds the holder.
 * customOnBindViewHolder tags each holder with the category id before the base adapter binds it.
 * The base adapter receives abstractMediaElementDiffUtil for comparing list updates.
 */
package com.normevik.ui.rails

import android.view.LayoutInflater
import android.view.ViewGroup

import com.normevik.adapters.SearchAdapter
import com.normevik.databinding.FilterCustomCardViewBinding
import com.normevik.databinding.IconCardViewBinding
import com.normevik.databinding.LiveCustomCardViewBinding
import com.normevik.databinding.ProgramCustomCardViewBinding
import com.normevik.databinding.VodCustomCardViewBinding
import com.normevik.holders.rails.child.ItemsChildIconViewHolder
import com.normevik.holders.rails.child.ItemsChildLiveViewHolder
import com.normevik.holders.rails.child.ItemsChildViewHolder
import com.normevik.holders.rails.child.ItemsChildVodLandedViewHolder
import com.normevik.holders.rails.child.ItemsChildVodViewHolder
import com.normevik.platform.abstractMediaElementDiffUtil
import com.normevik.platform.BaseLifecycleRecyclerAdapter
import com.normevik.skin.UISkinMobileManager
import com.normevik.utils.DeviceUtils
import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.common.domain.dpToPx
import com.galnevex.common.domain.setItemInRowSize
import com.galnevex.common.domain.setItemInRowSizeAddSpacing
import com.galnevex.common.domain.home.categories.Category
import com.galnevex.common.domain.home.menu.BlockElementTypes
import com.galnevex.common.domain.media.AbstractMediaElement
import com.galnevex.core.usecases.GetChannelScheduleUseCase
import com.galnevex.core.usecases.GetCurrentProgramsUseCase
import com.galnevex.core.usecases.GetExtraInfoUseCase

import tv.normevik.holders.rails.child.ItemsChildFilterViewHolder
import tv.normevik.holders.rails.child.ItemsChildProgramViewHolder

/**
 * Only the live holder receives the three use cases and clientProvider. The adapter itself reads
 * clientProvider only to size icon cards and VOD cards with a fixed count per row.
 */
class ItemsAssetAdapter(
    private val getExtraInfoUseCase: GetExtraInfoUseCase,
    private val getChannelScheduleUseCase: GetChannelScheduleUseCase,
	private val getCurrentProgramsUseCase: GetCurrentProgramsUseCase,
    private val blockElement: Category,
    private val railsAssetInterface: RailsAdapter.RailsAssetInterface,
    private val skinManager: UISkinMobileManager,
	val clientProvider: ClientConfigurationProvider
) : BaseLifecycleRecyclerAdapter<AbstractMediaElement, ItemsChildViewHolder>(abstractMediaElementDiffUtil) {

    /**
     * The position is ignored, so every element in the rail gets the same view type. For example,
     * a LIST whose first element has typeAsset "LIVE" renders all elements as live cards, even a
     * later VOD element. An empty LIST gets null from firstOrNull and falls to ASSET_VOD.
     */
    override fun getItemViewType(position: Int): Int {
        val type = when (blockElement.blockElementType) {
            BlockElementTypes.FILTER,
            BlockElementTypes.TAG,
            BlockElementTypes.TAG_STATIC -> ASSET_FILTER

            BlockElementTypes.TAG_KIDS -> ASSET_ICON

            BlockElementTypes.LIST_LANDED -> ASSET_VOD_LANDED

            // A plain list takes its card type from its first element
            BlockElementTypes.LIST -> when (currentList.firstOrNull()?.typeAsset) {
                "LIVE" -> ASSET_LIVE
                "LIVE_CATCHUP" -> ASSET_PROGRAM
                else -> ASSET_VOD
            }

            else -> ASSET_VOD
        }

        return type
    }


    /**
     * spacing (8 dp) and cardSpacing (16 dp) go to every fixed-size card. bigSpacing (20 dp) is
     * used only by icon cards.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemsChildViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val context = parent.context
        val spacing = dpToPx(context, 8).toInt()
        val cardSpacing = dpToPx(context, 16).toInt()
		val bigSpacing= dpToPx(context, 20).toInt()
        return when (viewType) {
            ASSET_LIVE -> {
                val cardWidth = dpToPx(context,160).toInt()
                val cardHeight = dpToPx(context,112).toInt()
                LiveCustomCardViewBinding
                    .inflate(layoutInflater, parent, false)
                    .let {
                        // Live cards have a fixed size of 160 by 112 dp, whatever the screen
                        // width.
                        it.liveCard.setItemInRowSize(cardWidth, cardHeight, spacing, cardSpacing)
						
                        ItemsChildLiveViewHolder(
                            it,
							getExtraInfoUseCase,
							getChannelScheduleUseCase,
							getCurrentProgramsUseCase,
                            railsAssetInterface,
                            skinManager,
							clientProvider,
                        )
                    }
            }

            ASSET_PROGRAM -> {
                val cardWidth = dpToPx(context,140).toInt()
                val cardHeight = dpToPx(context,108).toInt()
                ProgramCustomCardViewBinding
                    .inflate(layoutInflater, parent, false)
                    .let {
                        it.vodCard.setItemInRowSize(cardWidth, cardHeight, spacing, cardSpacing)
                        // Program cards are for LIVE_CATCHUP lists and have a fixed size of 140 by
                        // 108 dp.
                        ItemsChildProgramViewHolder(
                            it,
                            railsAssetInterface,
                            skinManager
                        )
                    }
            }

            // Filter, tag and static tag rails share the same small 90 by 32 dp filter card.
            ASSET_FILTER -> {
                val cardWidth = dpToPx(context,90).toInt()
                val cardHeight = dpToPx(context,32).toInt()
                FilterCustomCardViewBinding
                    .inflate(layoutInflater, parent, false)
                    .let {
                        it.filterCard.setItemInRowSize(cardWidth, cardHeight, spacing, cardSpacing)
                        ItemsChildFilterViewHolder(
                            it,
                            railsAssetInterface
                        )
                    }
            }

			ASSET_ICON -> {
				// Icon cards have no dp size. Their size comes from the first value of
				// DeviceUtils.getDeviceBounds, passed with fixedIconNumberInRail as a float and a
				// factor of 1F to setItemInRowSizeAddSpacing.
				val screenWidth: Number
				val numberInRail = clientProvider.fixedIconNumberInRail.toFloat()
				val twoScreenWidth = DeviceUtils.getDeviceBounds(context).first
				screenWidth = twoScreenWidth
				
               IconCardViewBinding
					.inflate(layoutInflater, parent, false)
					.let {
						it.cardView.setItemInRowSizeAddSpacing(
							screenWidth.toInt(),
							numberInRail,
							1F,
							bigSpacing,
							spacing
						)
						ItemsChildIconViewHolder(
							it,
							railsAssetInterface
						)
					}
            }

            // Landed lists reuse the VOD binding at 170 by 95 dp, but they use a different holder
            // from plain VOD cards.
            ASSET_VOD_LANDED -> {
                val cardWidth = dpToPx(context,170).toInt()
                val cardHeight = dpToPx(context,95).toInt()
                VodCustomCardViewBinding
                    .inflate(layoutInflater, parent, false)
                    .let {
                        it.vodCard.setItemInRowSize(cardWidth, cardHeight, spacing, cardSpacing)
                        ItemsChildVodLandedViewHolder(
                            it,
                            railsAssetInterface,
                            skinManager
                        )
                    }
            }

            else -> {
                 // This branch handles ASSET_VOD and any other view type. The comparison is made
                 // as a double, so both an integer zero and a floating zero select the default
                 // size.
                 val numberInRail = clientProvider.fixedVodNumberInRail
                 // Zero means no fixed number of cards per row: use the default card size
                 if (numberInRail.toDouble() == 0.0) {
                    val cardWidth = dpToPx(context,100).toInt()
                    val cardHeight = dpToPx(context,160).toInt()
                    VodCustomCardViewBinding
                        .inflate(layoutInflater, parent, false)
                        .let {
                            it.vodCard.setItemInRowSize(cardWidth, cardHeight, spacing, cardSpacing)
                            ItemsChildVodViewHolder(
                                it,
                                railsAssetInterface,
                                skinManager
                            )
                        }
                } else {
                    val screenWidth: Number
					val twoScreenWidth = DeviceUtils.getDeviceBounds(context).first
					screenWidth = twoScreenWidth
  
                      // The width is the screen value divided by the per-row count, truncated to
                      // an int, minus cardSpacing. For example, 1080 px with 3 per row and
                      // cardSpacing of 32 px gives 1080 / 3 = 360, then 360 - 32 = 328. The height
                      // divides that width by SearchAdapter.VOD_RATIO, so these cards keep the
                      // same proportions as the search adapter's VOD cards.
                      val cardWidth = (screenWidth.toDouble() / numberInRail).toInt() - cardSpacing
					  val cardHeight = (cardWidth / SearchAdapter.VOD_RATIO).toInt()
					  
					  VodCustomCardViewBinding
						  .inflate(layoutInflater, parent, false)
						  .let {
							  it.vodCard.setItemInRowSize(cardWidth, cardHeight, spacing, cardSpacing)
							  // Only this branch passes the computed width and height to the
							  // holder. The default-size branch relies on the holder's own
							  // defaults.
							  ItemsChildVodViewHolder(
								  it,
								  railsAssetInterface,
								  skinManager,
								  vodWidth = cardWidth,
								  vodHeight = cardHeight
							  )
						  }
				}
            }
        }
    }
	
    /**
     * The parent id is set before the base binding runs, so the category id is already in place
     * during that binding.
     */
    override fun customOnBindViewHolder(holder: ItemsChildViewHolder, position: Int) {
        holder.setParentId(blockElement.id)
        super.customOnBindViewHolder(holder, position)
    }

    /**
     * These are the view type ids that getItemViewType returns and onCreateViewHolder dispatches
     * on, so they must stay distinct. An id with no explicit branch ends up as a plain VOD card.
     */
    companion object {
        const val ASSET_FILTER = 0
        const val ASSET_VOD = 1
        const val ASSET_LIVE = 2
        const val ASSET_PROGRAM = 3
        const val ASSET_VOD_LANDED = 4
        const val ASSET_ICON = 5
    }
}
