/*
 * Wraps a non-null list of VideoTicket entries in the property response.
 */
package com.galnevex.network.mediakind.domain.subscriptions

import com.galnevex.network.mediakind.domain.asset.VideoTicket

data class PurchaseSubscriptionsResponse(
	val response: List<VideoTicket>
)
