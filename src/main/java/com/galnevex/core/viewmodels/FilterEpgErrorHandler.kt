package com.galnevex.core.viewmodels

/**
 * Posts the error state when the EPG filter cannot be loaded.
 */
internal class FilterEpgErrorHandler(
    private val viewModel: MosaicFragmentViewModel
): (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        // This is the same ERROR state a null filter produces on success.
        viewModel.mutableState.postValue(ViewState.ERROR)
    }
}
