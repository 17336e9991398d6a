package com.ads.bitmovinbridge

/**
 * Every field is nullable, so consumers must handle an ad missing any of them.
 */
data class AdInfoData(
    val adId: String?,
    val adTitle: String?,
    val creativeAdId: String?,
    val creativeId: String?,
    val adSystem: String?
)
