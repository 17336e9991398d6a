/*
 * When casting starts, the player's current data source URL is handed to PlaybackSigner for
 * asynchronous signing.
 */
package com.ads.bitmovinbridge

import com.mirovio.mkplayer.MKPlayer
import com.mirovio.mkplayer.cast.MKPCastManager
import com.mirovio.mkplayer.event.data.MKPCastStartedEvent
import com.mirovio.mkplayer.event.listeners.OnMKCastStartedListener

// --- Cast Handlers ---
class CastStartedListener(val player: MKPlayer) : OnMKCastStartedListener {
    override fun onCastStarted(evt: MKPCastStartedEvent) {
        // Signing only starts if the cast manager is both initialized and connected; otherwise the
        // event is ignored.
        if (MKPCastManager.isInitialized() && MKPCastManager.isConnected()) {
            val privateKey = PlaybackSigner.privateKey
            val urlToSign = player.dataSourceUrl
            PlaybackSigner.signPlaybackUrlAsync(urlToSign)
        }
    }
}
