/*
 * Publishes a loaded channel list by setting SUCCESS, narrowing the list to favourites when asked,
 * then posting the empty-favourites flag, the channels and their dials.
 */
package com.galnevex.core.viewmodels.tv.epg

import com.galnevex.common.domain.channel.AssetLive
import com.galnevex.core.event.postEvent
import com.galnevex.core.viewmodels.ViewState

internal class GetChannelsSuccessHandler(
    private val viewModel: EpgViewModel,
    private val isFavourites: Boolean
) : (List<AssetLive>) -> Unit {
    override fun invoke(response: List<AssetLive>) {
        viewModel.mutableState.postValue(ViewState.SUCCESS)
        // With isFavourites false the response is used unchanged; with true only entries whose
        // isFavourite is set are kept.
        val channels = response.run {
            when (isFavourites) {
                true -> filter { it.isFavourite }
                else -> response
            }
        }
        // Is true only when favourites were requested and none remained, e.g. ten channels with
        // none marked favourite; an empty full list posts false.
        viewModel.mutableEmptyFavourites.postEvent(isFavourites && channels.isEmpty())
        viewModel.mutableChannels.postValue(channels)
        viewModel.mutableChannelsDials.postValue(channels.map { it.dial })
    }
}
