/*
 * Callbacks that a player analytics collector receives: setup with a player and asset, playback,
 * buffering, pause, error, unload and throughput events, plus starting metric collection and
 * teardown.
 */
package com.normevik.analytic

import com.mirovio.mkplayer.MKPlayer
import com.mirovio.mkplayer.event.data.MKPErrorEvent
import com.galnevex.common.domain.channel.IAsset

interface IPlayerAnalyticDataCollector {
    fun init(player: MKPlayer?, asset: IAsset?)
    fun onBufferingStarted()
    fun onBufferingStopped()
    fun onError(error: MKPErrorEvent)
    fun onPaused()
    fun onPlaybackFinished()
    fun onSourceUnloaded()
    fun throughputValues(downloadSpeed: Double)
    fun onDestroy()
    fun onPlay()
    fun onPlaybackError(errorMessage: String, errorCode: String)
    fun startPlaybackMetricCollection()
}
