/*
 * Forwards a session manager error code and message, unchanged, to the video activity's
 * onSessionManagerError handler.
 */
package com.normevik.activities


internal class SessionManagerErrorCallback(private val activity: VideoActivity): Function2<Int, String, Unit> {
    override fun invoke(errorCode: Int, errorMessage: String) {
        activity.onSessionManagerError(errorCode, errorMessage)
    }
}
