/*
 * Exposes subscription offers and a channel's package list by passing requests to the data source.
 * Each flow's value is mapped so that a null list becomes an empty one, so callers always receive
 * a non-null list.
 */
package com.galnevex.network.cloud.datasourceImpl

import com.galnevex.common.domain.blocks.BlockElement
import com.galnevex.common.domain.media.AbstractMediaElement
import com.galnevex.common.domain.subscription.SubscriptionOfferRequest
import com.galnevex.network.cloud.datasource.SubscriptionOfferDataSource
import com.galnevex.network.cloud.repository.SubscriptionOfferRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class SubscriptionsOfferRepositoryImpl(
    private val subscriptionOfferDataSource: SubscriptionOfferDataSource
) : SubscriptionOfferRepository {

    override suspend fun getSubscriptionsOffer(request: SubscriptionOfferRequest): Flow<List<BlockElement>> {
        return subscriptionOfferDataSource.getSubscriptionOffers(request).map { it.orEmpty() }
    }

    override suspend fun getPackageList(channelExternalId : String): Flow<List<AbstractMediaElement>> {
        // A null package list from the data source reaches callers as an empty list.
        return subscriptionOfferDataSource.getChannelPackages(channelExternalId).map { it.orEmpty() }
    }
}
