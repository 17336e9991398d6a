/*
 * Purchases a media element and yields a PlayableItem flow straight from the subscriptions
 * repository, so callers receive something playable rather than a plain status response, with no
 * mapping added here.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.media.AbstractMediaElement
import com.galnevex.common.domain.player.PlayableItem
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.SubscriptionsRepository
import kotlinx.coroutines.flow.Flow

class PurchaseVodInfoPageUseCase(private val subscriptionsRepository: SubscriptionsRepository) :
    FlowUseCase<PlayableItem, AbstractMediaElement>() {
    override suspend fun execute(params: AbstractMediaElement): Flow<PlayableItem> {
        return subscriptionsRepository.purchaseVodPlayableItem(params)
    }
}
