/*
 * Action that sets the player's program start time, in seconds, from a date-time string parsed
 * with the format MKUtil selects for that string.
 */
package com.ads.bitmovinbridge

import android.util.Log
import com.mirovio.mkplayer.MKPlayer
import com.mirovio.mkplayer.util.MKUtil

class ProgramStartTimeAction(
    private val player: MKPlayer,
    private val programStartTime: String?
) : () -> Unit {

    override fun invoke() {
        player.updateProgramStartTime()
    }

    private fun MKPlayer.updateProgramStartTime() {
        // A null string sets the start time to 0.
        mProgramStartTimeFromRollInSec = programStartTime?.let {
            MKUtil.getTimeInSec(
                programStartTime,
                MKUtil.getDateTimeFormat(programStartTime)
            )
        } ?: 0L
        Log.d(TAG, " actual program start time is $mProgramStartTimeFromRollInSec seconds")
    }
}
