/*
 * Serializable request that identifies recordings by single or list subscription and item ids,
 * plus a series flag. Every field has a default, so kotlinx decoding treats each key as optional.
 * The method below wraps the request for RecordingToDeleteRequest.
 */
package com.example.kmmlibrarysample.network.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class StopRecordingRequest (
    @SerialName("IsSeries")
    var isSeries: Boolean = false,
    @SerialName("SubscriptionId")
    var subscriptionId: String? = null,
    @SerialName("SubscriptionIds")
    var subscriptionIds: List<String>? = null,
    @SerialName("SubscriptionItemId")
    var subscriptionItemId: String?= null,
    @SerialName("SubscriptionItemIds")
    var subscriptionItemIds: List<String>? = null,
) {
    /**
     * Passes a one-element list holding this same instance to the RecordingToDeleteRequest
     * constructor.
     */
    fun toRecordingToDeleteRequest(): RecordingToDeleteRequest {
        return RecordingToDeleteRequest(listOf(this))
    }
}
