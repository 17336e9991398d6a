/*
 * Posts the error view state when loading channels by filter fails, ignoring the throwable.
 */
package com.galnevex.core.viewmodels

internal class ChannelsByFilterErrorHandler(
    private val viewModel: MosaicFragmentViewModel
): (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        viewModel.mutableState.postValue(ViewState.ERROR)
    }
}
