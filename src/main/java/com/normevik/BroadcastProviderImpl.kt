/*
 * Implements the domain broadcast contract by forwarding messages and notifications to
 * LocalBroadcastComponent; the installation and user-type callbacks are accepted but do nothing.
 */
package com.normevik

import com.normevik.utils.LocalBroadcastComponent
import com.galnevex.common.domain.ProvideBroadcast

import java.util.HashMap

class BroadcastProviderImpl : ProvideBroadcast {

    override fun sendBroadCastMessage(action: String, code: String, defaultMessage: String) {
        LocalBroadcastComponent.sendBroadcastMessage(action, code, defaultMessage)
    }

    override fun goToMain(codeError: String) {
        // Reuses the generic message path with a fixed login action, passing the error code and an
        // empty default message.
        LocalBroadcastComponent.sendBroadcastMessage("INTENT_TO_LOGIN", codeError, "")
    }

    override fun sendBroadcastNotification(
        action: String,
        map: HashMap<String, String>
    ) {
        LocalBroadcastComponent.sendBroadcastNotification(action, map)
    }

    override fun sendBroadcastInstallation(action: String, path: String) {
    }

    override fun userTypeChanged() {

    }
}
