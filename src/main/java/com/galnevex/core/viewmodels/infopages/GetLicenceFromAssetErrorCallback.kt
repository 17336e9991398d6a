/*
 * On a failed licence lookup, clears the current asset to null and sets the view state to ERROR.
 */
package com.galnevex.core.viewmodels.infopages

import com.galnevex.core.viewmodels.ViewState

internal class GetLicenceFromAssetErrorCallback(
    private val viewModel: InfoPageViewModel
) : (Throwable) -> Unit {

    override fun invoke(it: Throwable) {
        viewModel.mutableIAsset.postValue(null)
        viewModel.mutableState.postValue(ViewState.ERROR)
    }
}
