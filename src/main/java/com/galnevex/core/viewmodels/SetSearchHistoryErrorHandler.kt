package com.galnevex.core.viewmodels

/**
 * Stateless, so one shared object serves every history store call.
 */
internal object SetSearchHistoryErrorHandler : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        // Errors while storing a search history element are ignored
    }
}
