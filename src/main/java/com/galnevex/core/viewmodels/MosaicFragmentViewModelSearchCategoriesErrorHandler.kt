/*
 * Error callback that sets the view model's state to ERROR, whatever the Throwable is.
 */
package com.galnevex.core.viewmodels

class MosaicFragmentViewModelSearchCategoriesErrorHandler(private val viewModel: MosaicFragmentViewModel) :
    Function1<Throwable, Unit> {
    override fun invoke(it: Throwable) {
        viewModel.mutableState.postValue(ViewState.ERROR)
    }
}
