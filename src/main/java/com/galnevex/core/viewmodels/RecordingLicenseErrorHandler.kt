/*
 * Sets the view state to ERROR when a recording license request fails, and posts no event.
 */
package com.galnevex.core.viewmodels

private class RecordingLicenseErrorHandler(
    private val viewModel: PlayerFragmentViewModel
) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        viewModel.mutableState.postValue(ViewState.ERROR)
    }
}
