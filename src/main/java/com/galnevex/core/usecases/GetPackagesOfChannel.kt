/*
 * Returns the package list flow for a media element, looked up in the subscription offer
 * repository by an asset id taken from the element.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.extensions.ifNullOrEmptyDefault
import com.galnevex.common.domain.media.AbstractMediaElement
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.SubscriptionOfferRepository
import kotlinx.coroutines.flow.Flow

class GetPackagesOfChannel(
    private val subscriptionsRepository: SubscriptionOfferRepository
): FlowUseCase<List<AbstractMediaElement?>, AbstractMediaElement>() {
    override suspend fun execute(params: AbstractMediaElement): Flow<List<AbstractMediaElement?>> {
        // The id is passed through ifNullOrEmptyDefault with externalAssetId as the fallback
        // value.
        val assetId = params.id.ifNullOrEmptyDefault(params.externalAssetId)
        return subscriptionsRepository.getPackageList(assetId)
    }
}
