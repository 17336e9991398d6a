/*
 * Describes which recordings to delete, as a serializable body with PascalCase JSON keys.
 */
package com.example.kmmlibrarysample.network.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * All three fields are required; either id list may still be empty.
 */
@Serializable
data class DeleteRecordingRequest(
    @SerialName("IsSeries")
    val isSeries: Boolean,
    @SerialName("SubscriptionId")
    val subscriptionId: List<String>,
    @SerialName("SubscriptionItemId")
    val subscriptionItemId: List<String>
)
