/*
 * Error callback that sets the view model's state to ERROR and ignores the Throwable itself.
 */
package com.galnevex.core.viewmodels

class MosaicFragmentViewModelTrendingRailInfoErrorHandler(private val viewModel: MosaicFragmentViewModel) :
    Function1<Throwable, Unit> {
    override fun invoke(it: Throwable) {
        viewModel.mutableState.postValue(ViewState.ERROR)
    }
}
