/*
 * License request error callback that posts ERROR state without inspecting the throwable.
 */
package com.galnevex.core.viewmodels

class VideoLicenseErrorHandler(private val viewModel: VideoActivityViewModel) : (Throwable) -> Unit {
    override operator fun invoke(it: Throwable) {
        val state = ViewState.ERROR
        viewModel.mutableState.postValue(state)
    }
}
