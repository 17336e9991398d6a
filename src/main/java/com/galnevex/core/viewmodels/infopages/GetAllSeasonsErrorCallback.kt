/*
 * A single shared, stateless failure handler for the all-seasons request.
 */
package com.galnevex.core.viewmodels.infopages

// Errors are ignored.
internal object GetAllSeasonsErrorCallback : (Throwable) -> Unit {

    override fun invoke(it: Throwable) {
    }
}
