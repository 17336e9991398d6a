/*
 * Success callback for one season's items that appends them to episodes and records them under the
 * season in mutableEpisodes.
 */
package com.galnevex.core.viewmodels

import com.galnevex.common.domain.channel.IAsset

class GetExtendedItemOnSuccess(
    private val viewModel: VideoActivityViewModel,
    private val season: String
) : Function1<List<IAsset>, Unit>{
    override fun invoke(response: List<IAsset>) {
        viewModel.episodes.addAll(response)
        (viewModel.mutableEpisodes.value as? MutableList)?.add(Pair(season, response))
        // The pair is added in place only if the current value is a MutableList; reposting the
        // same instance notifies observers.
        viewModel.mutableEpisodes.postValue(viewModel.mutableEpisodes.value)
    }
}
