/*
 * Contract for sending status, installation and notification broadcasts, plus goToMain, whose
 * error code defaults to an empty string.
 */
package com.galnevex.common.domain

import java.util.HashMap

interface ProvideBroadcast {
    fun userTypeChanged()
    fun sendBroadCastMessage(action: String, code: String, message: String)
    fun sendBroadcastInstallation(action: String, path: String)
    fun sendBroadcastNotification(action: String, notificationBody: HashMap<String, String>)

    fun goToMain(codeError: String = "")

    /**
     * Intent names that callers and implementations share, so both sides use the same strings.
     */
    companion object {
        const val INTENT_PROFILE_EXISTS = "INTENT_PROFILE_EXISTS"
        const val INTENT_ERROR = "INTENT_ERROR"
        const val INTENT_NO_CONNECTION = "INTENT_NO_CONNECTION"
    }
}
