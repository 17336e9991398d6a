/*
 * Holds one channel's programs parsed from JSON; the id property reads the channelExternalId key,
 * not channelId.
 */
package com.galnevex.network.mediakind.domain.model

import com.google.gson.annotations.SerializedName

class SimpleSchedule(
    @SerializedName("programs")
    val programs: List<Program>,
    @SerializedName("responseElementType")
    val responseElementType: String,
    @SerializedName("channelExternalId")
    val id: String,
    @SerializedName("channelId")
    val channelId: String,
)
