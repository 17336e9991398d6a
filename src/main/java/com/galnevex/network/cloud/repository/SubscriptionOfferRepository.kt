/*
 * Declares subscription offer lookups as block elements from a request, and the package list for a
 * channel's external id as media elements.
 */
package com.galnevex.network.cloud.repository

import com.galnevex.common.domain.blocks.BlockElement
import com.galnevex.common.domain.media.AbstractMediaElement
import com.galnevex.common.domain.subscription.SubscriptionOfferRequest

import kotlinx.coroutines.flow.Flow

interface SubscriptionOfferRepository {
    suspend fun getSubscriptionsOffer(request: SubscriptionOfferRequest): Flow<List<BlockElement>>
    suspend fun getPackageList(channelExternalId: String): Flow<List<AbstractMediaElement>>
}
