/*
 * Carries one key/value pair for a subscription request, serialized under the names "Key" and
 * "Value".
 */
package com.example.kmmlibrarysample.network.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Both fields default to null, so input missing either name still decodes instead of failing.
 */
@Serializable
data class SubscriptionsParameter (
    @SerialName("Key") val key: String? = null,
    @SerialName("Value") val value: String? = null,
)
