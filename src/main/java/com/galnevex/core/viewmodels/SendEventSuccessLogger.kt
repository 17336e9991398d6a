/*
 * Logs an analytics send result at debug level, reporting only the success flag.
 */
package com.galnevex.core.viewmodels

import com.galnevex.common.domain.subscription.SimpleResponse

import timber.log.Timber

class SendEventSuccessLogger : (SimpleResponse) -> Unit {
    override fun invoke(response: SimpleResponse) {
        Timber.d("Event Analytics ==> success? = ${response.success}")
    }
}
