package com.mirovio.mkplayer.config.live

import com.mirovio.mkplayer.config.MKConfiguration
import kotlinx.parcelize.Parcelize

/**
 * Configures the MKPlayer for the *playbackRate* and *seekThreshold* used to reach a target latency.
 *
 * @property playbackRate The playback rate to apply
 * @property seekThreshold The seek threshold, defaults to [Double.POSITIVE_INFINITY]
 */
@Parcelize
data class MKPTargetSynchronizationConfiguration(
    var playbackRate: Float,
    var seekThreshold: Double = Double.POSITIVE_INFINITY
) : MKConfiguration()
