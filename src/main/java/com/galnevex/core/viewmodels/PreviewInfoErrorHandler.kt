/*
 * Sets the view state to ERROR when fetching preview info fails, and posts no event.
 */
package com.galnevex.core.viewmodels

private class PreviewInfoErrorHandler(
    private val viewModel: PlayerFragmentViewModel
) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        viewModel.mutableState.postValue(ViewState.ERROR)
    }
}
