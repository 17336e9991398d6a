/*
 * No-op session manager: each operation returns at once, the view model is never called, and
 * onErrorListener is never invoked.
 */
package com.galnevex.core.sessionmanager

import com.galnevex.core.viewmodels.SessionManagerViewModel

class SessionManagerDisabledImpl(
    val sessionManagerViewModel: SessionManagerViewModel
) :
    SessionManagerInterface {

    override fun openSession(id: String, onErrorListener: (Int, String) -> Unit) {
    }

    override fun closeSession() {
    }

    override fun getSessions() {
    }
}
