/*
 * Holds settings decoded from JSON with PascalCase keys and turns them into two request models.
 * Every field defaults to null, so an absent key decodes as null instead of failing. Both
 * converters copy the same eight fields by name, and neither carries manualRDDurationSeconds or
 * serviceCollectionId.
 */
package com.example.kmmlibrarysample.entity.dto.common

import com.example.kmmlibrarysample.network.request.SubscriptionsEditRequest
import com.example.kmmlibrarysample.network.request.SubscriptionsSettings
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MKSettings(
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
    val serviceCollectionId: String? = null
) {
    /**
     * Copies each value unchanged, nulls included, so a setting missing from the decoded JSON
     * stays null in the result.
     */
    fun toSubscriptionsSettings(): SubscriptionsSettings {
        return SubscriptionsSettings(
            stationId = stationId,
            channelNumber = channelNumber,
            startUtc = startUtc,
            endLateSeconds = endLateSeconds,
            recyclingDisabled = recyclingDisabled,
            showType = showType,
            airtimeDomain = airtimeDomain,
            isMultiChannel = isMultiChannel,
        )
    }

    /**
     * The caller must supply channelMapId because this class has no such field; every other value
     * comes straight from this instance.
     */
    fun toSubscriptionsEdit(
        channelMapId: String
    ) : SubscriptionsEditRequest{
        return SubscriptionsEditRequest(
            startUtc = startUtc,
            stationId = stationId,
            channelNumber = channelNumber,
            isMultiChannel = isMultiChannel,
            endLateSeconds = endLateSeconds,
            recyclingDisabled = recyclingDisabled,
            showType = showType,
            airtimeDomain =airtimeDomain,
            channelMapId = channelMapId
        )
    }
}
