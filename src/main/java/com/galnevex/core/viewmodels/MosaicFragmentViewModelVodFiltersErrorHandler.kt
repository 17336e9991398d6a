/*
 * Error callback that sets the view model's state to ERROR and discards the Throwable.
 */
package com.galnevex.core.viewmodels

class MosaicFragmentViewModelVodFiltersErrorHandler(private val viewModel: MosaicFragmentViewModel) :
    Function1<Throwable, Unit> {
    override fun invoke(it: Throwable) {
        viewModel.mutableState.postValue(ViewState.ERROR)
    }
}
