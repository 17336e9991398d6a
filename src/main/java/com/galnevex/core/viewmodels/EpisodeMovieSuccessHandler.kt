/*
 * Sends a loaded episode or movie to the view model as the data value and as an event.
 */
package com.galnevex.core.viewmodels

import com.galnevex.common.domain.channel.AssetVod
import com.galnevex.common.domain.channel.IAsset
import com.galnevex.core.event.postEvent

class EpisodeMovieSuccessHandler(private val viewModel: ExtraInfoAssetViewModel):(IAsset) -> Unit {
        override fun invoke(asset: IAsset) {
            // The cast needs an AssetVod. Any other IAsset throws ClassCastException here, before
            // either value is posted.
            viewModel.mutableData.postValue(asset as AssetVod)
            viewModel.mutableDataEvent.postEvent(asset)

        }
    }
