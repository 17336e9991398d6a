package com.mirovio.mkplayer.api

import com.mirovio.mkplayer.ui.MKPScalingMode

/**
 * Model API to provide access to the features to handle user action on UI
 */
interface UserActionApi : MKPlayerApi {
    /**
     * Extends MKPlayerApi, so one handle covers playback as well as scaling and fullscreen.
     */
    fun getScalingMode(): MKPScalingMode?
    fun setScalingMode(scalingMode: MKPScalingMode)
    fun enterFullscreen()
    fun exitFullscreen()
    fun isFullscreen(): Boolean?
}
