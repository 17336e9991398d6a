/*
 * Completes a past-event request: copies the returned media id and token onto the given asset,
 * then posts that asset as the selected program.
 */
package com.galnevex.core.viewmodels

import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.channel.LiveInfo

class GetPastEventSuccess (
    private val viewModel: SearchViewModel,
    private val assetLive: IAsset
): Function1 <LiveInfo, Unit> {

    override fun invoke(response: LiveInfo) {

        viewModel.mutableState.postValue(ViewState.SUCCESS)
        // A null field leaves the asset's current value in place.
        response.mediaUid?.let { assetLive.mediaUid = it }
        response.token?.let { assetLive.drmToken = it }

        viewModel.mutableSelectedProgram.postValue(assetLive)
    }
}
