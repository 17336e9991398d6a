package com.mirovio.mkplayer.config.live

import com.mirovio.mkplayer.config.MKConfiguration
import kotlinx.parcelize.Parcelize

/**
 * Configures the MKPlayer for Live playback. The data provided is used to configure
 * low-latency playback of live streams. The
 * default value for [enableLowLatency] is set to *true*.
 *
 * @property enableLowLatency Boolean value indicating if low latency mechanism should be enabled
 * @property lowLatencyConfiguration Additional configuration for low latency such as
 * [MKPTargetSynchronizationConfiguration] and [MKPLowLatencyConfiguration.targetLatency]
 */
@Parcelize
public data class MKPLiveConfiguration(
    var enableLowLatency: Boolean = true,
    var lowLatencyConfiguration: MKPLowLatencyConfiguration = MKPLowLatencyConfiguration()
) : MKConfiguration()
