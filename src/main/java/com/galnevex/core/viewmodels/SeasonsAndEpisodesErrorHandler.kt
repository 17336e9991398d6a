/*
 * A single shared object handles seasons-and-episodes failures, leaving the view state unchanged.
 */
package com.galnevex.core.viewmodels

private object SeasonsAndEpisodesErrorHandler : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        // Errors are ignored.
    }
}
