/*
 * Logs a failed kids list load at debug level only.
 */
package com.galnevex.core.viewmodels

import timber.log.Timber

internal object LoadKidsListErrorHandler : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        Timber.d(it)
    }
}
