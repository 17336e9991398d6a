/*
 * Sends in-process broadcasts through a LocalBroadcastManager taken from Koin, using shared extra
 * keys that receivers read back.
 */
package com.normevik.utils

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

object LocalBroadcastComponent: KoinComponent {

    /**
     * These strings are shared with receivers, so changing a value breaks any receiver that still
     * matches the old string.
     */
    const val INTENT_CODE = "INTENT_CODE"
    const val INTENT_DEFAULT_MESSAGE = "INTENT_DEFAULT_MESSAGE"

    const val INTENT_ERROR = "INTENT_ERROR"

    const val INTENT_TO_LOGIN = "INTENT_TO_LOGIN"

    const val INTENT_PROFILE_EXISTS = "INTENT_PROFILE_EXISTS"

    const val INTENT_NOTIFICATION = "INTENT_NOTIFICATION"


    /**
     * The manager is resolved from Koin on first use, under a lock, so Koin must be started before
     * the first broadcast.
     */
    val localBroadCast: LocalBroadcastManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<LocalBroadcastManager>()
    }



    fun sendBroadcastMessage(action: String, code: String, defaultMessage: String?)
    {
        Intent(action).apply {
            this.putExtra(INTENT_CODE, code)
            // A null default message is sent as an empty string, so receivers always find this
            // extra.
            this.putExtra(INTENT_DEFAULT_MESSAGE, defaultMessage ?: "")
            localBroadCast.sendBroadcast(this)
        }
    }

    fun sendBroadcastNotification(action: String, map: HashMap<String, String>){
        Intent(action).apply {
            // The HashMap is stored as a Serializable extra under INTENT_NOTIFICATION.
            this.putExtra(INTENT_NOTIFICATION, map)
            localBroadCast.sendBroadcast(this)
        }
    }
}
