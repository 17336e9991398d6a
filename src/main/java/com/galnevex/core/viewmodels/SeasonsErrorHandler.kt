/*
 * Error callback for season loading that posts ERROR state and discards the throwable.
 */
package com.galnevex.core.viewmodels

class SeasonsErrorHandler(private val viewModel: VideoActivityViewModel) : (Throwable) -> Unit {
    override operator fun invoke(it: Throwable) {
        val state = ViewState.ERROR
        viewModel.mutableState.postValue(state)
    }
}
