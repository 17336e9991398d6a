/*
 * On a successful favourites lookup, posts the filter this handler was built with as the selected
 * filter, then the returned channels as they are, leaving the state untouched.
 */
package com.galnevex.core.viewmodels.tv.epg

import com.galnevex.common.domain.channel.AssetLive
import com.galnevex.common.domain.channel.EpgFilter

internal class FindFavouritesSuccessHandler(private val viewModel: EpgViewModel, private val epgFilter: EpgFilter) : (List<AssetLive>) -> Unit {
    override fun invoke(it: List<AssetLive>) {
                viewModel.mutableSelectedFilter.postValue(epgFilter)
                viewModel.mutableChannels.postValue(it)
    }
}
