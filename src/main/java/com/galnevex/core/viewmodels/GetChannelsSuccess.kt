/*
 * Handles a channel list response by posting SUCCESS to the shared state and then the channels.
 * Both values go out through LiveData postValue.
 */
package com.galnevex.core.viewmodels

import com.galnevex.common.domain.channel.AssetLive

class GetChannelsSuccess(
    private val viewModel: SearchViewModel
    ): Function1<List<AssetLive>, Unit> {

    override fun invoke(response: List<AssetLive>) {
        viewModel.mutableState.postValue(ViewState.SUCCESS)
        viewModel.mutableChannels.postValue(response)
    }

}
