/*
 * Sets the wrapper's pauseOnActivityPause flag to true on every picture-in-picture exit event,
 * without reading the event.
 */
package com.ads.bitmovinbridge

import com.bitmovin.player.api.event.PlayerEvent

internal class PipExitAdapter(
    private val receiver: BitmovinPlayerWrapper
) : (PlayerEvent.PictureInPictureExit) -> Unit {

    // Called when the player leaves picture-in-picture mode.
    override fun invoke(event: PlayerEvent.PictureInPictureExit) {
        receiver.pauseOnActivityPause = true
    }
}
