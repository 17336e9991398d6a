/*
 * Holds optional subscription item settings that deserialize from capitalized JSON keys, and turns
 * them into an edit request that carries only some of them.
 */
package com.example.kmmlibrarysample.entity.dto.common

import com.example.kmmlibrarysample.network.request.SubscriptionsEditRequest
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each property defaults to null, so a key absent from the JSON decodes to null rather than
 * failing.
 */
@Serializable
data class MKSubscriptionItemSettings(
    @SerialName("RecyclingDisabled")
    val recyclingDisabled: Boolean? = null,
    @SerialName("EndLateSeconds")
    val endLateSeconds: Int? = null,
    @SerialName("StartEarlySeconds")
    val startEarlySeconds: Int? = null,
    @SerialName("ChannelNumber")
    val channelNumber: Int? = null,
    @SerialName("IsMultiChannel")
    val isMultiChannel: Boolean? = null,
    @SerialName("SoftPrePaddingSeconds")
    val softPrePaddingSeconds: Long? = null,
    @SerialName("SoftPostPaddingSeconds")
    val softPostPaddingSeconds: Long? = null,
) {

    companion object

    fun toSubscriptionsEdit(): SubscriptionsEditRequest {
        // Only four fields are copied, so start-early and both soft padding values are not passed
        // to the request.
        return SubscriptionsEditRequest(
            recyclingDisabled = recyclingDisabled,
            endLateSeconds = endLateSeconds,
            channelNumber = channelNumber,
            isMultiChannel = isMultiChannel,
        )
    }
}
