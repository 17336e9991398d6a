/*
 * Forwards opening and closing sessions to the injected view model, while getSessions does
 * nothing.
 */
package com.galnevex.core.sessionmanager

import com.galnevex.core.viewmodels.SessionManagerViewModel

class SessionManagerEnabledImpl(
    private val sessionManagerViewModel: SessionManagerViewModel
) :
    SessionManagerInterface {

    override fun openSession(id: String, onErrorListener: (Int, String) -> Unit) {
        // The listener passes through unchanged, so only the view model decides when it fires.
        sessionManagerViewModel.openSession(id, onErrorListener)
    }

    override fun closeSession() {
        sessionManagerViewModel.closeSession()
    }

    override fun getSessions() {
    }
}
