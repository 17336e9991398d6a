/*
 * Declares a listener for video adaptation events that takes MKPVideoAdaptationData and returns a
 * String.
 */
package com.mirovio.mkplayer.config.adaptation

import com.mirovio.mkplayer.config.adaptation.data.MKPVideoAdaptationData
import com.mirovio.mkplayer.event.listeners.MKEventListener

public interface OnMKVideoAdaptation : MKEventListener<MKPVideoAdaptationData> {
    public fun onVideoAdaptation(eventdata: MKPVideoAdaptationData): String
}
