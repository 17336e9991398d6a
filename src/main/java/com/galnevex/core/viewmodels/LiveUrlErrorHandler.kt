/*
 * Error callback that posts ERROR state and ignores the throwable's details.
 */
package com.galnevex.core.viewmodels

class LiveUrlErrorHandler(private val viewModel: VideoActivityViewModel) : (Throwable) -> Unit {
    override operator fun invoke(@Suppress("UNUSED_PARAMETER") it: Throwable) {
        viewModel.mutableState.postValue(ViewState.ERROR)
    }
}
