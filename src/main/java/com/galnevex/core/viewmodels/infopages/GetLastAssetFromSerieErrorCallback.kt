/*
 * A single shared, stateless failure handler for the last-asset-of-series request.
 */
package com.galnevex.core.viewmodels.infopages

// Errors are ignored.
internal object GetLastAssetFromSerieErrorCallback : (Throwable) -> Unit {

    override fun invoke(it: Throwable) {
    }
}
