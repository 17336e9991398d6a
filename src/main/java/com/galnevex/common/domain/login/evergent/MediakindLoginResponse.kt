/*
 * Gson fills these fields from a login reply; every field is nullable, and unlike
 * EvergentResponse, tokenExpires is a String here.
 */
package com.galnevex.common.domain.login.evergent

import com.google.gson.annotations.SerializedName

data class MediakindLoginResponse(
    @SerializedName("accessToken")
    val accessToken: String?,
    @SerializedName("tokenExpires")
    val tokenExpires: String?,
    @SerializedName("apiMessage")
    val apiMessage: String?,
    @SerializedName("httpStatusCode")
    val httpStatusCode: String?,
)
