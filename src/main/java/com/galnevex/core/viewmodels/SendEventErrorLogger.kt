/*
 * Logs an analytics send failure at error level with its message.
 */
package com.galnevex.core.viewmodels

import timber.log.Timber

class SendEventErrorLogger : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        Timber.e("Event Analytics ==> error with message: ${error.message}")
    }
}
