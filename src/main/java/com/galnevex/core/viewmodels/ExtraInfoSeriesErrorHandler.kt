/*
 * Sets the view model's state to ERROR for any throwable and keeps none of its details.
 */
package com.galnevex.core.viewmodels

class ExtraInfoSeriesErrorHandler(private val viewModel: ExtraInfoAssetViewModel) :
    Function1<Throwable, Unit> {

    override fun invoke(it: Throwable) {
        viewModel.mutableState.postValue(ViewState.ERROR)
    }
}
