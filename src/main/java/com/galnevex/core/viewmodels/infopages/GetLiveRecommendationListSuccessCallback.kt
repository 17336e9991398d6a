/*
 * Publishes the live recommendations as the page's related content, then sets the view state to
 * SUCCESS, posting an empty list as is.
 */
package com.galnevex.core.viewmodels.infopages

import com.galnevex.common.domain.channel.IAsset
import com.galnevex.core.viewmodels.ViewState

internal class GetLiveRecommendationListSuccessCallback(
    private val viewModel: InfoPageViewModel
) : (List<IAsset>) -> Unit {

    override fun invoke(response: List<IAsset>) {
        viewModel.mutableRelatedContent.postValue(response)
        viewModel.mutableState.postValue(ViewState.SUCCESS)
    }
}
