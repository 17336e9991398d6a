/*
 * Maps the channels loaded for a filter into media elements, giving each its list index and the
 * column count, then posts them and the success state.
 */
package com.galnevex.core.viewmodels

import com.galnevex.common.domain.channel.AssetLive
import com.galnevex.common.domain.media.AbstractMediaElement

internal class ChannelsByFilterSuccessHandler(
    private val viewModel: MosaicFragmentViewModel,
    private val numberOfColumns: Int
): (List<AssetLive>) -> Unit {

    override fun invoke(assets: List<AssetLive>) {
        // Clears the reset flag before the new list is posted.
        viewModel.assetsReset = false
        viewModel.mutableAssets.postValue(assets.mapIndexed { index, asset ->
            AbstractMediaElement.mapIAssetToAbstractMediaElement(asset, index, numberOfColumns)
        })
        viewModel.mutableState.postValue(ViewState.SUCCESS)
    }
}
