package com.mirovio.mkplayer

import com.mirovio.mkplayer.event.data.MKPErrorEvent

/**
 * Called with the error event when concurrency monitoring fails.
 */
interface OnMKPConcurrencyMonitorCall {
    fun onConcurrencyMonitorFailure(event: MKPErrorEvent)
}
