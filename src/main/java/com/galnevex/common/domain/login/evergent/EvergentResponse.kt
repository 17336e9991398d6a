/*
 * Gson fills these fields from a login reply's JSON keys; tokens and their expiry are nullable,
 * status is not.
 */
package com.galnevex.common.domain.login.evergent

import com.google.gson.annotations.SerializedName

data class EvergentResponse(
    @SerializedName("status")
    val status: String,
    @SerializedName("accessToken")
    val accessToken: String?,
    @SerializedName("refreshToken")
    val refreshToken: String?,
    @SerializedName("tokenExpires")
    val tokenExpires: Long?,
)
