/*
 * Holds account fields that Gson reads from JSON keys of the same names, and maps them to the
 * common AccountInfo model.
 */
package com.galnevex.network.mediakind.domain.model

import com.google.gson.annotations.SerializedName
import com.galnevex.common.domain.login.AccountInfo

data class AccountInfoResponse(
    @SerializedName("accountId") var accountId: String? = null,
    @SerializedName("deviceName") var deviceName: String? = null,
    @SerializedName("evergentToken") var evergentToken: String? = null,
    @SerializedName("accessToken") var accessToken: String? = null,
    @SerializedName("deviceId") val deviceId: String? = null,
    @SerializedName("channelMap") val channelMap: String? = null
) {
    /**
     * Passes all six fields by position, so their order must match AccountInfo's constructor; null
     * values pass through unchanged.
     */
    fun toDomain() = AccountInfo(
        accountId, deviceName, evergentToken, accessToken, deviceId, channelMap
    )
}
