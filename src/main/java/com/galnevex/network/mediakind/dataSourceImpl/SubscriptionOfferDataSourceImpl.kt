/*
 * Implements the subscription offer data source with two flows whose builder blocks are empty, so
 * collecting either completes at once without emitting offers or channel packages.
 */
package com.galnevex.network.mediakind.dataSourceImpl

import com.galnevex.common.domain.PreferenceService
import com.galnevex.common.domain.ProvideLocale
import com.galnevex.common.domain.blocks.BlockElement
import com.galnevex.common.domain.media.AbstractMediaElement
import com.galnevex.common.domain.subscription.SubscriptionOfferRequest
import com.galnevex.network.cloud.datasource.SubscriptionOfferDataSource
import com.galnevex.network.mediakind.calls.SubscriptionsApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class SubscriptionOfferDataSourceImpl(
    private val subscriptionsApi: SubscriptionsApi,
    private val provideLocale: ProvideLocale,
    private val preferenceService: PreferenceService,
) : SubscriptionOfferDataSource {
    /**
     * Collectors receive no list at all, not even an empty one, so calling first() on this flow
     * fails with NoSuchElementException.
     */
    override suspend fun getSubscriptionOffers(request: SubscriptionOfferRequest): Flow<List<BlockElement>> = flow {
    }

    override suspend fun getChannelPackages(channelExternalId: String): Flow<List<AbstractMediaElement>> = flow {
    }
}
