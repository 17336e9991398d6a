/*
 * Turns a loaded channel list into grid elements and sets the view model's assets and state, in
 * the same way as the by-filter handler.
 */
package com.galnevex.core.viewmodels

import com.galnevex.common.domain.channel.AssetLive
import com.galnevex.common.domain.media.AbstractMediaElement

/**
 * Maps the loaded channels to media elements and posts the success state.
 */
internal class ChannelsSuccessHandler(
    private val viewModel: MosaicFragmentViewModel,
    private val numberOfColumns: Int
): (List<AssetLive>) -> Unit {

    override fun invoke(assets: List<AssetLive>) {
        // The flag is set at once, while postValue delivers the list later on the main thread.
        viewModel.assetsReset = false
        // With 3 columns, the fifth channel is mapped with index 4.
        viewModel.mutableAssets.postValue(assets.mapIndexed { index, asset ->
            AbstractMediaElement.mapIAssetToAbstractMediaElement(asset, index, numberOfColumns)
        })
        viewModel.mutableState.postValue(ViewState.SUCCESS)
    }
}
