/*
 * Sets the view state to ERROR when loading extended item details fails, and does nothing else.
 */
package com.galnevex.core.viewmodels

private class ExtendedItemErrorHandler(
    private val viewModel: PlayerFragmentViewModel
) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        viewModel.mutableState.postValue(ViewState.ERROR)
    }
}
