package com.mirovio.mkplayer.config.live

import com.mirovio.mkplayer.config.MKConfiguration
import kotlinx.parcelize.Parcelize

/**
 * Configures the MKPlayer for handling Live playback via [targetLatency], [catchupConfig],
 * [fallbackConfig], and [minTimeShiftBufferDepth].
 *
 * @property targetLatency Desired target latency in seconds
 * @property catchupConfig The [MKPTargetSynchronizationConfiguration] that matches the given
 * latency values that are above the target [targetLatency]
 * @property fallbackConfig The [MKPTargetSynchronizationConfiguration] that matches the given latency values that are below the target [targetLatency]
 * @property minTimeShiftBufferDepth Minimum time-shift buffer depth for live streams
 */

@Parcelize
public data class MKPLowLatencyConfiguration(
    public var targetLatency: Double = 6.0,
    public var catchupConfig: MKPTargetSynchronizationConfiguration =
        MKPTargetSynchronizationConfiguration(1.08f),
    public var fallbackConfig: MKPTargetSynchronizationConfiguration =
        MKPTargetSynchronizationConfiguration(0.95f),
    public var minTimeShiftBufferDepth: Double = -40.0,
) : MKConfiguration()
