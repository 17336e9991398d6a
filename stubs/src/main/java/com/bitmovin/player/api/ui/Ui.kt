// Stand-in for the Bitmovin Player SDK UI config (com.bitmovin.player.api.ui): player view config,
// scaling mode and the fullscreen handler interface.
package com.bitmovin.player.api.ui

enum class ScalingMode { Fit, Stretch, Zoom }

sealed class UiConfig {
    object Disabled : UiConfig()
    class WebUi : UiConfig()
}

class PlayerViewConfig(val uiConfig: UiConfig = UiConfig.WebUi(), val hideFirstFrame: Boolean = false, val scalingMode: ScalingMode = ScalingMode.Fit)

interface FullscreenHandler {
    fun onFullscreenRequested()
    fun onFullscreenExitRequested()
    fun onResume()
    fun onPause()
    fun onDestroy()
    val isFullscreen: Boolean
}

interface PictureInPictureHandler {
    val isPictureInPictureAvailable: Boolean
    val isPictureInPicture: Boolean
    fun enterPictureInPicture()
    fun exitPictureInPicture()
}
