/*
 * Logs a failed analytics event send; a null message prints as "null".
 */
package com.galnevex.core.viewmodels

import timber.log.Timber

internal object SendEventError : Function1<Throwable, Unit> {
    override fun invoke(it: Throwable) {
        Timber.e("Event Analytics ==> error with message: ${it.message}")
    }
}
