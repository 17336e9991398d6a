/*
 * Holds an ad break's start position, duration, ad count, id and type.
 */
package com.mirovio.mkplayer.event.data

data class MKPAdBreakStartedEvent(val position: Double, val duration: Double, val adCount: Int, val id: String?,
    val adType: String?)
