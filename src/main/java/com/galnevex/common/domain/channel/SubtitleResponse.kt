/*
 * Subtitle description read by Gson, with every field nullable.
 */
package com.galnevex.common.domain.channel

import com.google.gson.annotations.SerializedName

/**
 * Each property maps to the JSON key of the same name, so absent keys leave it null.
 */
data class SubtitleResponse(
    @SerializedName("responseElementType") val responseElementType: String?,
    @SerializedName("flags") val flags: Int?,
    @SerializedName("language") val language: String?,
    @SerializedName("type") val type: String?

)
