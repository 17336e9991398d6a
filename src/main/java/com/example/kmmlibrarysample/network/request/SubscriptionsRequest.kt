/*
 * Holds a subscription request: a definition string, a list of key/value parameters and
 * SubscriptionsSettings, all optional and null when absent from the serialized input.
 */
package com.example.kmmlibrarysample.network.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SubscriptionsRequest (
    @SerialName("Definition") val definition: String? = null,
    @SerialName("Parameters") val parameters: List<SubscriptionsParameter>? = null,
    @SerialName("Settings") val settings: SubscriptionsSettings? = null,
)
