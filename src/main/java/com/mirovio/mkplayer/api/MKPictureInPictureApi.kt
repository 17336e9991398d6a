package com.mirovio.mkplayer.api

import android.content.res.Configuration

/**
 * Nothing here registers for Activity callbacks, so the host has to forward PiP changes through
 * onPictureInPictureModeChanged.
 */
interface MKPictureInPictureApi {
    /**
     * Whether Picture-in-Picture (PiP) is available
     */
    fun isPictureInPictureAvailable(): Boolean

    /**
     * Whether the player is in PiP mode
     */
    fun isPictureInPicture(): Boolean

    /**
     * Change the Picture-in-Picture(PiP) mode i.e. ACTIVATE PiP
     */
    fun enterPictureInPicture()

    /**
     * Change the Picture-in-Picture(PiP) mode i.e. DEACTIVATE PiP
     */
    fun exitPictureInPicture()

    /**
     * Should be called by [android.app.Activity] when PiP state has been changed,
     * e.g. from [android.app.Activity.onPictureInPictureModeChanged]
     */
    fun onPictureInPictureModeChanged(
        isInPictureInPictureMode: Boolean, newConfig: Configuration?
    )
}
