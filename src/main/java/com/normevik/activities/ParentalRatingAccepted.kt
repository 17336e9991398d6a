/*
 * Handles the result of the parental rating dialog. It resumes a player that is loaded but paused,
 * stores the result, clears the dialog flag and switches to the asset.
 */
package com.normevik.activities

import com.normevik.players.IPlayer
import com.galnevex.common.domain.channel.IAsset

class ParentalRatingAccepted constructor(
    private val activity: VideoActivity,
    private val asset: IAsset
) : Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) {
        val player: IPlayer = activity.iPlayer
        // Playback resumes only when content is loaded and not already playing.
        if (!player.isPlaying() && player.isLoaded) {
            player.play()
        }
        // ParentalRatingDialogDismissed reads this flag later.
        activity.isParentalChecked = p1
        activity.prLevelDialogShowing = false
        activity.changeProgram(asset)
    }
}
