/*
 * Logs the success flag of an analytics event response at debug level, and nothing is passed to
 * the view model.
 */
package com.galnevex.core.viewmodels

import com.galnevex.common.domain.subscription.SimpleResponse
import timber.log.Timber

internal object SendEventSuccess : Function1<SimpleResponse, Unit> {
    override fun invoke(it: SimpleResponse) {
        Timber.d("Event Analytics ==> success? = ${it.success}")
    }
}
