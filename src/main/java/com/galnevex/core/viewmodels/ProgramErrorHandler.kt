/*
 * Posts ViewState.ERROR to the view model's state when a program load fails, and the throwable is
 * ignored.
 */
package com.galnevex.core.viewmodels

class ProgramErrorHandler(private val viewModel: ExtraInfoAssetViewModel) :
    (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        viewModel.mutableState.postValue(ViewState.ERROR)
    }
}
