/*
 * Holds subscription settings for a network request, with each Kotlin property tied to a
 * PascalCase JSON key by kotlinx.serialization.
 */
package com.example.kmmlibrarysample.network.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so decoding JSON that lacks a key gives null instead of
 * failing. With the default Json configuration, encoding leaves out properties still at their
 * default.
 */
@Serializable
data class SubscriptionsSettings(
    @SerialName("StationId")
    val stationId: String? = null,
    @SerialName("ChannelNumber")
    val channelNumber: Int? = null,
    @SerialName("StartUtc")
    val startUtc: String? = null,
    @SerialName("MaximumViewableShows")
    val maximumViewableShows: String? = null,
    @SerialName("EndLateSeconds")
    val endLateSeconds: Int? = null,
    @SerialName("RecyclingDisabled")
    val recyclingDisabled: Boolean? = null,
    @SerialName("ShowType")
    val showType: String? = null,
    @SerialName("AirtimeDomain")
    val airtimeDomain: String? = null,
    @SerialName("ChannelMapId")
    val channelMapId: String? = null,
    @SerialName("IsMultiChannel")
    val isMultiChannel: Boolean? = null
)
