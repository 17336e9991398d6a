// Stand-in for the Bitmovin Player SDK low-latency live config (com.bitmovin.player.api.live).
package com.bitmovin.player.api.live

class LiveSynchronizationConfig(var playbackRate: Float = 1f, var seekThreshold: Double = 0.0)

class SourceLiveConfig(
    var targetLatency: Double = 0.0,
    var catchupConfig: LiveSynchronizationConfig = LiveSynchronizationConfig(),
    var fallbackConfig: LiveSynchronizationConfig = LiveSynchronizationConfig(),
    var minTimeShiftBufferDepth: Double = 0.0
)
