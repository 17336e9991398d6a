package com.ads.bitmovinbridge

import com.bitmovin.player.api.event.PlayerEvent

/**
 * Event handler that listens to picture-in-picture exit events and sets
 * [BitmovinPlayerWrapper.pauseOnActivityPause] on the parent.
 *
 * @property parent A reference to the parent object that holds the flag.
 */
internal class PipExitHandler(private val parent: BitmovinPlayerWrapper): (PlayerEvent.PictureInPictureExit) -> Unit {

    /**
     * After leaving picture-in-picture, the parent pauses again when the activity pauses.
     */
    override fun invoke(event: PlayerEvent.PictureInPictureExit) { parent.pauseOnActivityPause = true
    }
}
