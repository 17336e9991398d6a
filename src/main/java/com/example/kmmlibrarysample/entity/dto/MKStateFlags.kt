/*
 * Holds four optional strings decoded from capitalized JSON keys with kotlinx.serialization; a key
 * missing from the input leaves its field null.
 */
package com.example.kmmlibrarysample.entity.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MKStateFlags(
    @SerialName("ChannelMap") val channelMap: String? = null,
    @SerialName("Created") val created: String? = null,
    @SerialName("Offer") val offer: String? = null,
    @SerialName("ServiceMap") val serviceMap: String? = null
)
