/*
 * Logs a failed load of hub rail elements at error level, with no other effect.
 */
package com.galnevex.core.viewmodels

import timber.log.Timber

internal object HubElementsByMenuErrorHandler : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        Timber.e("RailsViewModel_getHubRailsElementsUseCase_error $it")
    }
}
