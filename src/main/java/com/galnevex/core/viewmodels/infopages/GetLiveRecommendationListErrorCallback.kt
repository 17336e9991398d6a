/*
 * On a failed live recommendations request, only the view state changes, to ERROR, and nothing is
 * logged.
 */
package com.galnevex.core.viewmodels.infopages

import com.galnevex.core.viewmodels.ViewState

internal class GetLiveRecommendationListErrorCallback(
    private val viewModel: InfoPageViewModel
) : (Throwable) -> Unit {

    override fun invoke(it: Throwable) = viewModel.mutableState.postValue(ViewState.ERROR)
}
