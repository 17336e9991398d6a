/*
 * Holds the details of one ad: its identifiers, title and ad system, plus optional VAST XML,
 * timing, bitrate, MIME type and DRM URLs that default to null.
 */
package com.ads.bitmovinbridge

data class AdInfoData(
    val adId: String?,
    val adTitle: String?,
    val creativeAdId: String?,
    val creativeId: String?,
    val adSystem: String?,
    val vastXml: String? = null,
    val adDuration: Double? = null,
    val adBitrate: Int? = null,
    val mediaMimeType: String? = null,
    val widevineUrl: String? = null,
    val contentId: String? = null,
    val certificateUrl: String? = null,
    val adDurationFromDialog: Double? = null
)
