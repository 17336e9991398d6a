/*
 * Gson model of one scheduled recording item. Each SerializedName maps a capitalized JSON key onto
 * a camelCase property, so a key missing from the JSON leaves its field null.
 */
package com.galnevex.common.domain.dvr

import com.google.gson.annotations.SerializedName

/**
 * Start and end times stay as raw strings and are not parsed here. The three padding values are
 * counts of seconds held as nullable Long.
 */
data class MKAddedScheduleItem(

        @SerializedName("SubscriptionGroupId") val subscriptionGroupId: String? = null,
        @SerializedName("SubscriptionItemId") val subscriptionItemId: String? = null,
        @SerializedName("ScheduleItemId") val scheduleItemId: String? = null,
        @SerializedName("ScheduledStartTime") val scheduledStartTime: String? = null,
        @SerializedName("ScheduledEndTime") val scheduledEndTime: String? = null,
        @SerializedName("HardPostPaddingSeconds") val hardPostPaddingSeconds: Long? = null,
        @SerializedName("SoftPrePaddingSeconds") val softPrePaddingSeconds: Long? = null,
        @SerializedName("SoftPostPaddingSeconds") val softPostPaddingSeconds: Long? = null,
        @SerializedName("StationId") val stationId: String? = null,
        @SerializedName("OriginalStationId") val originalStationId: String? = null,
        @SerializedName("ProviderName") val providerName: String? = null,
        @SerializedName("ItemState") val itemState: String? = null,
        @SerializedName("Definition") val definition: String? = null,
        @SerializedName("RecorderId") val recorderId: String? = null

)
