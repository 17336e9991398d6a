/*
 * Logs a debug message when an analytics event is sent successfully.
 */
package com.galnevex.core.viewmodels

import timber.log.Timber

internal object SendEventSuccessHandler: (Unit) -> Unit{
    override fun invoke(it: Unit) {
        Timber.d("Event Analytics ==> success")
    }
}
