package com.galnevex.core.viewmodels

/**
 * Posts the error state when favourites cannot be loaded.
 */
internal class FavouritesErrorHandler(
    private val viewModel: MosaicFragmentViewModel
): (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        // Only ERROR is posted; no empty-favourites event is sent.
        viewModel.mutableState.postValue(ViewState.ERROR)
    }
}
