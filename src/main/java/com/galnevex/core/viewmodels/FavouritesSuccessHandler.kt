/*
 * Keeps only favourite channels, posts them as grid elements with the success state, and raises an
 * event that is true when no favourites remain.
 */
package com.galnevex.core.viewmodels

import com.galnevex.common.domain.channel.AssetLive
import com.galnevex.common.domain.media.AbstractMediaElement
import com.galnevex.core.event.postEvent

/**
 * Posts only the favourite channels and signals whether there are none.
 */
internal class FavouritesSuccessHandler(
    private val viewModel: MosaicFragmentViewModel,
    private val numberOfColumns: Int
) : (List<AssetLive>) -> Unit {

    override fun invoke(channels: List<AssetLive>) {
        val favourites = channels.filter { it.isFavourite }
        viewModel.assetsReset = false
        // Indices count within the favourites, not the full list: if only channels 2 and 5 are
        // favourites, they get indices 0 and 1.
        viewModel.mutableAssets.postValue(favourites.mapIndexed { index, asset ->
            AbstractMediaElement.mapIAssetToAbstractMediaElement(asset, index, numberOfColumns)
        })
        viewModel.mutableState.postValue(ViewState.SUCCESS)
        // An empty result still posts SUCCESS, so this event is how observers tell it apart.
        viewModel.mutableEmptyFavourites.postEvent(favourites.isEmpty())
    }
}
