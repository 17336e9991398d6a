/*
 * Describes one ad break: its id, timing, ads, count and type.
 */
package com.ads.bitmovinbridge

data class AdMetadata(
    val id: String?,
    val position: Double?,
    val duration: Double?,
    var ads: List<Any>?,
    val adsCount: String?,
    val adType: String?
)
