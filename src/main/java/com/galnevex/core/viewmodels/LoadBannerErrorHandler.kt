/*
 * Logs a failed banner load at error level, and changes nothing else.
 */
package com.galnevex.core.viewmodels

import timber.log.Timber

internal object LoadBannerErrorHandler : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        Timber.e("loadBannerFromBlockElement throwable: $it")
    }
}
