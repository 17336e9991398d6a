package com.galnevex.core.viewmodels

import com.galnevex.common.domain.channel.AssetLive
import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.media.AbstractMediaElement

/**
 * Maps a page of assets to media elements, using 3 columns for live channels and 7 otherwise.
 */
internal class FindAssetsByPageSuccessHandler(
    private val viewModel: MosaicFragmentViewModel
): (List<IAsset>) -> Unit {

    override fun invoke(assets: List<IAsset>) {
        // Only the first asset sets the column count, so an empty page gets 7 and a mixed page
        // follows its first item.
        val numberOfColumns = if (assets.firstOrNull() is AssetLive) 3 else 7

        viewModel.assetsReset = false
        viewModel.mutableAssets.postValue(assets.mapIndexed { index, asset ->
            AbstractMediaElement.mapIAssetToAbstractMediaElement(asset, index, numberOfColumns)
        })
    }
}
