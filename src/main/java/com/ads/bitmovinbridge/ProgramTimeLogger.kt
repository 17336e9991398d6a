/*
 * A program-time listener that writes the current program's start and end times to the debug log
 * under the player's tag each time the event fires.
 */
package com.ads.bitmovinbridge

import android.util.Log
import com.mirovio.mkplayer.MKPlayer
import com.mirovio.mkplayer.event.data.MKPProgramTimeChangedEvent
import com.mirovio.mkplayer.event.listeners.OnMKProgramTimeChangedListener

internal class ProgramTimeLogger(
    private val player: MKPlayer
) : OnMKProgramTimeChangedListener {

    override fun onProgramTimeChanged(event: MKPProgramTimeChangedEvent) {
        Log.d(
            player.TAG,
            "onProgramTimeChanged - currentProgramStartTime : " + event.currentProgramStartTime +
                " , currentProgramEndTime : " + event.currentProgramEndTime
        )
    }
}
