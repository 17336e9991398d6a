/*
 * Gson-mapped titled group of Setting entries; kids defaults to true for Kotlin-built instances.
 */
package com.galnevex.network.mediakind.domain.model

import com.google.gson.annotations.SerializedName

data class SettingView(
    @SerializedName("items")
    var items: List<Setting>,
    @SerializedName("title")
    var title: LanguageVariants,
    @SerializedName("kids")
    var kids: Boolean = true,
) : BaseResponse()
