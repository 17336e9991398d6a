package com.mirovio.mkplayer

import com.mirovio.mkplayer.event.data.MKPErrorEvent
import com.mirovio.mkplayer.net.model.RollCallResponse

/**
 * Roll call lifecycle: start, then either the response on success or an error event.
 */
interface OnMKPRollCall {
    fun onRollSuccess(response: RollCallResponse)
    fun onRollFailure(event: MKPErrorEvent)
    fun onRollStart()
}
