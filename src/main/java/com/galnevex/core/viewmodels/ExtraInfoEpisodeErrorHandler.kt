/*
 * Sets the view model's state to ERROR on any failure and does not inspect the throwable.
 */
package com.galnevex.core.viewmodels

class ExtraInfoEpisodeErrorHandler(private val viewModel: ExtraInfoAssetViewModel) :
    Function1<Throwable, Unit> {

    override fun invoke(it: Throwable) {
        viewModel.mutableState.postValue(ViewState.ERROR)
    }
}
