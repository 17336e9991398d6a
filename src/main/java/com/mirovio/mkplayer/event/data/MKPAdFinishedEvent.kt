/*
 * Record of a finished ad: position, duration, identity, media URLs and click links.
 */
package com.mirovio.mkplayer.event.data

data class MKPAdFinishedEvent(
   val position: Double,
   val duration: Double,
   val name: String?,
   val id: String?,
   val url: List<String>?,
   val adClickUrl: String?,
   val adClickTrackingUrl: String?
)
