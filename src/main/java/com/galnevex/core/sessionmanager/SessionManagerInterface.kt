/*
 * Session control contract, which the Koin modules bind to the enabled or the no-op
 * implementation.
 */
package com.galnevex.core.sessionmanager

interface SessionManagerInterface {
    fun openSession(id: String, onErrorListener: (Int, String) -> Unit)
    fun closeSession()
    fun getSessions()
}
