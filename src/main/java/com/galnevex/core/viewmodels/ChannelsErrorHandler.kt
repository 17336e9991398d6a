package com.galnevex.core.viewmodels

/**
 * Posts the error state when the channels cannot be loaded.
 */
internal class ChannelsErrorHandler(
    private val viewModel: MosaicFragmentViewModel
): (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        // Only the state changes; previously posted assets stay as they were.
        viewModel.mutableState.postValue(ViewState.ERROR)
    }
}
