package com.mirovio.mkplayer.event.listeners

import com.mirovio.mkplayer.event.data.MKPlayPauseUserActionEvent

/**
 * Reports the user's play/pause button press, separate from the onPlay and onPaused state
 * callbacks.
 */
interface OnMKPlayPauseUserActionListener : MKEventListener<MKPlayPauseUserActionEvent> {

    /**
     * onPlayPauseUserAction will be triggered when user triggers Play Pause Button.
     */
    @Suppress("UndocumentedPublicClass", "UndocumentedPublicFunction")
    fun onPlayPauseUserAction(event: MKPlayPauseUserActionEvent)
}
