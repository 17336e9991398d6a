/*
 * Adapts the video activity to a one-argument function, so a player error passed to invoke goes
 * straight to the activity's playerErrorHandler.
 */
package com.normevik.activities

import com.galnevex.common.domain.player.PlayerError


internal class PlayerErrorCallback(private val activity: VideoActivity) : Function1<PlayerError, Unit> {
    override fun invoke(playerError: PlayerError) {
        activity.playerErrorHandler(playerError)
    }
}
