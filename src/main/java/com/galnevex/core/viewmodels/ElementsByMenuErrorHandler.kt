/*
 * Logs a failed load of rail elements for a menu at error level.
 */
package com.galnevex.core.viewmodels

import timber.log.Timber

internal object ElementsByMenuErrorHandler : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        Timber.e("RailsViewModel_getRailsElementsUseCase_error $it")
    }
}
