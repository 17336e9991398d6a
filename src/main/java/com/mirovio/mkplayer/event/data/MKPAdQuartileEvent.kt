/*
 * A plain class rather than a data class, so instances compare by identity; name cannot be null.
 */
package com.mirovio.mkplayer.event.data

class MKPAdQuartileEvent(
    val position: Double,
    val duration: Double,
    val name: String,
    val id: String?,
    val url: List<String>?,
    val adClickUrl: String?,
    val adClickTrackingUrl: String?
)
