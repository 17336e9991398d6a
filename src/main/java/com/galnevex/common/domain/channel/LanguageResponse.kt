/*
 * Gson model of an audio language entry, with every field nullable so that absent JSON keys become
 * null instead of failing.
 */
package com.galnevex.common.domain.channel

import com.google.gson.annotations.SerializedName

data class LanguageResponse(
    @SerializedName("responseElementType")
    val responseElementType: String?,
    @SerializedName("")
    val name: String?,
    @SerializedName("flags")
    val flags: Int?,
    @SerializedName("language")
    val language: String?,
    @SerializedName("audioFormat")
    val audioFormat: String?,
    @SerializedName("audioMode")
    val audioMode: String?,
    @SerializedName("order")
    val order: Int?
)
