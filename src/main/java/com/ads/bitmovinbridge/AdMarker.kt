/*
 * Holds an ad's position and duration; either may be null.
 */
package com.ads.bitmovinbridge

data class AdMarker(
    val position: Double?,
    val duration: Double?
)
