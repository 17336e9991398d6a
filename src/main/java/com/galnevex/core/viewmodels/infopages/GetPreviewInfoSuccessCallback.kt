/*
 * Publishes a loaded preview to the view model and marks the view state SUCCESS.
 */
package com.galnevex.core.viewmodels.infopages

import com.galnevex.common.domain.channel.AssetVod
import com.galnevex.common.domain.channel.IAsset
import com.galnevex.core.viewmodels.ViewState

internal class GetPreviewInfoSuccessCallback(
    private val viewModel: InfoPageViewModel
) : (IAsset) -> Unit {

    override fun invoke(response: IAsset) {
        // The response must be an AssetVod, because this cast throws otherwise, before any state
        // is posted.
        viewModel.mutablePreview.postValue(response as AssetVod)
        viewModel.mutableState.postValue(ViewState.SUCCESS)
    }
}
