/*
 * On entering picture-in-picture, sets the wrapper's pauseOnActivityPause flag to false, so any
 * later reads of it see false.
 */
package com.ads.bitmovinbridge

import com.bitmovin.player.api.event.PlayerEvent

class PipEnterAdapter(private val player: BitmovinPlayerWrapper) : Function1<PlayerEvent.PictureInPictureEnter, Unit> {
    override fun invoke(p1: PlayerEvent.PictureInPictureEnter) {
        player.pauseOnActivityPause = false
    }
}
