/*
 * Declares two suspending service-plan fetches, both returning a Flow of a nullable list. One
 * reads subscription offers as block elements for a SubscriptionOfferRequest, and the other reads
 * the packages of a channel identified by its external id.
 */
package com.galnevex.network.cloud.datasource

import com.galnevex.common.domain.blocks.BlockElement
import com.galnevex.common.domain.media.AbstractMediaElement
import com.galnevex.common.domain.subscription.SubscriptionOfferRequest
import kotlinx.coroutines.flow.Flow

interface SubscriptionOfferDataSource {

    /********************************************Service Plans******************************************************/
    suspend fun getSubscriptionOffers(request: SubscriptionOfferRequest): Flow<List<BlockElement>?>
    suspend fun getChannelPackages(channelExternalId: String): Flow<List<AbstractMediaElement>?>
    /********************************************Service Plans******************************************************/
}
