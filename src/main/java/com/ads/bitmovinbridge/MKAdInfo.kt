package com.ads.bitmovinbridge

/**
 * What is known about an ad when its impression or completion is reported.
 */
data class MKAdInfo(
    val adId: String?,
    val adType: String?,
    val vastXml: String? = null,
    val adDuration: Double? = null,
    val adBitrate: Int? = null,
    val mediaMimeType: String? = null,
    val widevineUrl: String? = null,
    val contentId: String? = null,
    val certificateUrl: String? = null,
    val adDurationFromDialog: Double? = null
)
