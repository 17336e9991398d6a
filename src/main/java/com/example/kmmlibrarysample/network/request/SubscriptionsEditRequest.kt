/*
 * Describes a JSON request body for editing a subscription, with every field optional and mapped
 * to a capitalized key through @SerialName.
 */
package com.example.kmmlibrarysample.network.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * On decoding, any absent key falls back to null. On encoding, whether null fields appear depends
 * on the Json instance's encodeDefaults setting; with the library defaults, fields left at null
 * are omitted.
 */
@Serializable
data class SubscriptionsEditRequest (
    @SerialName("StartUtc")
    val startUtc: String? = null,
    @SerialName("StationId")
    val stationId: String? = null,
    @SerialName("ChannelNumber")
    val channelNumber: Int? = null,
    @SerialName("IsMultiChannel")
    val isMultiChannel: Boolean? = null,
    @SerialName("EndLateSeconds")
    val endLateSeconds: Int? = null,
    @SerialName("RecyclingDisabled")
    val recyclingDisabled: Boolean? = null,
    @SerialName("ShowType")
    val showType: String? = null,
    @SerialName("AirtimeDomain")
    val airtimeDomain: String? = null,
    @SerialName("ManualRDDurationSeconds")
    val manualRDDurationSeconds: Long? = null,
    @SerialName("ServiceCollectionId")
    val serviceCollectionId: String? = null,
    @SerialName("ChannelMapId")
    val channelMapId: String? = null
)
