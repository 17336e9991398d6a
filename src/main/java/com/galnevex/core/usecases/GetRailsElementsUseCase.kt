/*
 * Builds the list of allowed element types anew on each call, adding the kids tag type only when
 * the client configuration reports a kids profile, then dispatches on the section type. Only the
 * generic branch retypes and filters elements, and every branch's lists pass through one final
 * non-null assertion.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.common.domain.PreferenceService
import com.galnevex.common.domain.blocks.BlockElement
import com.galnevex.common.domain.home.menu.BlockElementTypes
import com.galnevex.common.domain.home.menu.ExtraFieldTypes
import com.galnevex.common.domain.home.menu.MenuSectionTypes
import com.galnevex.common.domain.subscription.SubscriptionOfferRequest
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.BlocksElementsRepository
import com.galnevex.network.cloud.repository.SubscriptionOfferRepository
import com.galnevex.network.cloud.repository.SubscriptionsRepository
import com.galnevex.network.db.flowFlatMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Gets the block elements of a section for the Home Screen. Subscription and VOD card package
 * sections come straight from their repositories; other sections are fetched as block elements,
 * retyped where needed and filtered down to the supported element types.
 */
class GetRailsElementsUseCase(
    private val subscriptionsRepository: SubscriptionsRepository,
    private val subscriptionOfferRepository: SubscriptionOfferRepository,
    private val blocksElementsRepository: BlocksElementsRepository,
    private val clientConfigurationProvider: ClientConfigurationProvider,
    private val preferenceService: PreferenceService,
) : FlowUseCase<List<BlockElement>, MenuSectionTypes>() {
    override suspend fun execute(params: MenuSectionTypes): Flow<List<BlockElement>> {
        val shouldShowKidsTag = clientConfigurationProvider.hasKidsProfile()
        // Created per call, so adding TAG_KIDS below never accumulates across executions.
        val validBlockElements: MutableList<BlockElementTypes> = mutableListOf(
            BlockElementTypes.LIST,
            BlockElementTypes.LIST_LANDED,
            BlockElementTypes.SUBSCRIPTION,
            BlockElementTypes.TAG,
            BlockElementTypes.APPS_AND_GAMES,
            BlockElementTypes.BANNER,
            BlockElementTypes.SECTION,
            BlockElementTypes.HUBS,
        )
        if (shouldShowKidsTag) {
            validBlockElements.add(BlockElementTypes.TAG_KIDS)
        }

        // The trailing map applies to whichever flow this when yields, so a null list from any
        // branch throws NullPointerException.
        return when (params) {
            // This branch and the VOD cards branch skip the retyping and type filter, so their
            // elements keep the types their repositories set.
            MenuSectionTypes.SUBSCRIPTIONS_PACKAGES -> {
                val request = SubscriptionOfferRequest(showPackagesPlan = true)
                subscriptionOfferRepository.getSubscriptionsOffer(request)
            }
            MenuSectionTypes.VOD_CARDS_PACKAGES -> {
                subscriptionsRepository.getVodCards()
            }
            else -> {
                blocksElementsRepository.getBlocksElements(params).flowFlatMap {
                    // Retyping assigns to the same element objects, and the rules run in order: an
                    // element with a VOD_HORIZONTAL extra field and APPS type ends as
                    // APPS_AND_GAMES, since the later assignment wins.
                    it!!.map { blockElement ->
                        if (blockElement.extraFieldType == ExtraFieldTypes.VOD_HORIZONTAL.value) {
                            blockElement.blockElementType = BlockElementTypes.LIST_LANDED
                        }
                        if (blockElement.type == BlockElementTypes.APPS.value) {
                            blockElement.blockElementType = BlockElementTypes.APPS_AND_GAMES
                        }
                        blockElement
                    }.filter {
                        // Filtering runs after retyping, so an APPS element survives as
                        // APPS_AND_GAMES, while any type outside the list, such as TAG_KIDS
                        // without a kids profile, is dropped.
                        it.blockElementType in validBlockElements
                    }
                }
            }
        }.map { it!! }
    }
}
