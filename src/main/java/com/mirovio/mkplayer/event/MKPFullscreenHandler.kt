package com.mirovio.mkplayer.event

/**
 * Implemented by the app. isFullscreen must reflect every setFullscreen call, or the player's idea
 * of the fullscreen state drifts.
 */
interface MKPFullscreenHandler {
    /**
     * Return whether the player is in fullscreen.
     * You must return the correct state whenever this is queried so that it does not go out of sync.
     */
    val isFullscreen: Boolean

    /**
     * Set the fullscreen flag of the player
     * @param fullscreen the new fullscreen flag
     */
    fun setFullscreen(fullscreen: Boolean)

    /**
     * Called when the player requests to enter fullscreen
     */
    fun onFullscreenRequested()

    /**
     * Called when the player requests to exit fullscreen.
     * Note: a normal user must be able to leave fullscreen with an user interaction
     * like a back, close, or minimize button.
     */
    fun onFullscreenExitRequested()
}
