/*
 * Logs a fixed error message when sending an analytics event fails.
 */
package com.galnevex.core.viewmodels

import timber.log.Timber

internal object SendEventErrorHandler: (Throwable) -> Unit{
    override fun invoke(it: Throwable) {
        Timber.e("Event Analytics ==> error")
    }
}
