/*
 * Token refresh error callback that posts ERROR state; the throwable itself is discarded.
 */
package com.galnevex.core.viewmodels

class TokenRefreshErrorHandler(private val viewModel: VideoActivityViewModel) : (Throwable) -> Unit {
    override operator fun invoke(it: Throwable) {
        val state = ViewState.ERROR
        viewModel.mutableState.postValue(state)
    }
}
