/*
 * Logs a failed favourites load at error level, and changes nothing else.
 */
package com.galnevex.core.viewmodels

import timber.log.Timber

internal object LoadFavouritesErrorHandler : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        Timber.e("loadFavouritesFromBlockElement throwable: $it")
    }
}
