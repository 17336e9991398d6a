/*
 * Holds one ad quartile's timing, tracking URLs, verification values and position in its ad break
 * for Gson. Only id, elapsedTime and startTime carry explicit JSON names.
 */
package com.ads.bitmovinbridge

import com.google.gson.annotations.SerializedName

data class QuartileData(
    @SerializedName("id") val id: String,
    @SerializedName("elapsedTime") val elapsedTime: Double,
    @SerializedName("startTime") val startTime: Double,
    val quartileType: String?,
    val trackingUrl: List<String>?,
    val adClickUrl: String?,
    val adClickTrackingUrl: String?,
    val ver_vendor: String?,
    val ver_js: String?,
    val ver_params: String?,
    val adIndexInAdBreak: Int,
    val remainingAdBreakDuration: Double?,
    val adMuteUrl: String?,
    val adUnMuteUrl: String?,
    val adInfoData: AdInfoData?
)
