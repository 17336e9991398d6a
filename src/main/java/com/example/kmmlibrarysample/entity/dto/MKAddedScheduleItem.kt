/*
 * Holds one added schedule item decoded with kotlinx.serialization, mapping each PascalCase JSON
 * key onto a camelCase property through @SerialName.
 */
package com.example.kmmlibrarysample.entity.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so a payload that omits any key still decodes. Start and end
 * times stay raw strings and are never parsed here. The padding values are whole seconds held as
 * Long.
 */
@Serializable
data class MKAddedScheduleItem(
    @SerialName("SubscriptionGroupId") val subscriptionGroupId: String? = null,
    @SerialName("SubscriptionItemId") val subscriptionItemId: String? = null,
    @SerialName("ScheduleItemId") val scheduleItemId: String? = null,
    @SerialName("ScheduledStartTime") val scheduledStartTime: String? = null,
    @SerialName("ScheduledEndTime") val scheduledEndTime: String? = null,
    @SerialName("HardPostPaddingSeconds") val hardPostPaddingSeconds: Long? = null,
    @SerialName("SoftPrePaddingSeconds") val softPrePaddingSeconds: Long? = null,
    @SerialName("SoftPostPaddingSeconds") val softPostPaddingSeconds: Long? = null,
    @SerialName("StationId") val stationId: String? = null,
    @SerialName("OriginalStationId") val originalStationId: String? = null,
    @SerialName("ProviderName") val providerName: String? = null,
    @SerialName("ItemState") val itemState: String? = null,
    @SerialName("Definition") val definition: String? = null,
    @SerialName("RecorderId") val recorderId: String? = null,
)
