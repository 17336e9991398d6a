/*
 * Handles the picture-in-picture enter event by setting the wrapper's pauseOnActivityPause flag to
 * false; nothing here sets it back.
 */
package com.ads.bitmovinbridge

import com.bitmovin.player.api.event.PlayerEvent

internal class PipEnterListener(private val receiver: BitmovinPlayerWrapper) : Function1<PlayerEvent.PictureInPictureEnter, Unit> {
    override fun invoke(it: PlayerEvent.PictureInPictureEnter) {
        receiver.pauseOnActivityPause = false
    }
}
