/*
 * Writes the dropped-frame count from each dropped-frames event into the shared PlaybackTimings
 * selectedIndex, replacing the previous value.
 */
package com.ads.bitmovinbridge

import com.mirovio.mkplayer.event.data.MKPDroppedVideoFramesEvent
import com.mirovio.mkplayer.event.listeners.OnMKDroppedVideoFramesListener

class DroppedFramesListener(val timings: PlaybackTimings) : OnMKDroppedVideoFramesListener {
    override fun onDroppedVideoFrames(event: MKPDroppedVideoFramesEvent) {
        timings.selectedIndex = event.droppedFrames
    }
}
