/*
 * Success callback for the live URL request that posts SUCCESS, copies a non-null mediaUid from
 * the response onto the asset, and posts the asset as the selected channel.
 */
package com.galnevex.core.viewmodels

import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.channel.LiveInfo

class GetLiveUrlOnSuccess(
    private val viewModel: VideoActivityViewModel,
    private val assetLive: IAsset
) : Function1<LiveInfo, Unit>{
    override fun invoke(response: LiveInfo) {
        viewModel.mutableState.postValue(ViewState.SUCCESS)
        // A null mediaUid leaves the asset's existing one in place.
        response.mediaUid?.let {
            assetLive.mediaUid = it
        }
        viewModel.mutableChannelSelected.postValue(assetLive)
    }
}
