/*
 * Publishes the loaded cast-and-crew list to the view model, then marks the view state SUCCESS; an
 * empty list is posted as is.
 */
package com.galnevex.core.viewmodels.infopages

import com.galnevex.common.domain.cast.CastInfoItem
import com.galnevex.core.viewmodels.ViewState

internal class GetCastAndCrewSuccessCallback(
    private val viewModel: InfoPageViewModel
) : (List<CastInfoItem>) -> Unit {

    override fun invoke(list: List<CastInfoItem>) {
        viewModel.mutableCastInfoList.postValue(list)
        viewModel.mutableState.postValue(ViewState.SUCCESS)
    }
}
