package com.mirovio.mkplayer.model.ad

/**
 * Model class to hold Ad break(s) marker related parameter(s).
 *
 * @property position AdBreak start position.
 * @property duration Ad break duration.
 */
data class MKAdBreakMarker(
    val position: Double?,
    val duration: Double?
)
