/*
 * Logs a failed block refresh at debug level, and nothing else happens.
 */
package com.galnevex.core.viewmodels

import timber.log.Timber

internal object RefreshBlocksErrorHandler : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        Timber.d(it)
    }
}
