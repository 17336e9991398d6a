/*
 * Posts the loaded recording asset, which may be null, as the view model's selected asset.
 */
package com.galnevex.core.viewmodels

import com.galnevex.common.domain.channel.IAsset

class RecordingLoadHandler(private val viewModel: VideoActivityViewModel) : (IAsset?) -> Unit {
    override operator fun invoke(asset: IAsset?) {
        viewModel.mutableSelected.postValue(asset)
    }
}
