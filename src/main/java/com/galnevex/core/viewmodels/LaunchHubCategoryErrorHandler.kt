/*
 * Logs a failed hub category launch at error level, and changes nothing else.
 */
package com.galnevex.core.viewmodels

import timber.log.Timber

internal object LaunchHubCategoryErrorHandler : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        Timber.e("launchHubCategoryUseCase throwable: $it")
    }
}
