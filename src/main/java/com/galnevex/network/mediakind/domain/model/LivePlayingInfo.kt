package com.galnevex.network.mediakind.domain.model

import com.google.gson.annotations.SerializedName
import com.galnevex.common.domain.channel.LiveInfo

/**
 * All parameters have defaults, so Gson keeps them, such as eas2Level -1, when keys are absent.
 * "owner" and "ownerId" both fill ownerId; the content library's "casToken" fills applicationToken.
 */
data class LivePlayingInfo(
    @SerializedName(value = "channelId")
    val channelId: String? = null,
    @SerializedName(value = "mediaUid")
    val mediaUid: String? = null,
    @SerializedName(value = "owner", alternate = ["ownerId"])
    val ownerId: String? = null,
    @SerializedName(value = "applicationToken", alternate = ["casToken"])
    val applicationToken: String? = null,
    @SerializedName(value = "token")
    val token: String? = null,
    @SerializedName(value = "eas2Level")
    val eas2Level: Int = -1,
    @SerializedName("zipCode")
    val zipCode: String? = null,
    @SerializedName("countryCode")
    val countryCode: String? = null,
    @SerializedName("serviceGrouping")
    val serviceGrouping: Int? = null,
) {
    /**
     * A null mediaUid becomes "". channelId, ownerId and token are not passed on.
     */
    fun toDomain(): LiveInfo = LiveInfo(
        mediaUid ?: "",
        token = applicationToken,
        eas2Level = eas2Level,
        zipCode = zipCode,
        countryCode = countryCode,
        serviceGrouping = serviceGrouping
    )
}
