/*
 * Builds a VodPlayableItem from a preview asset response, mapping the same fields as the ad
 * handler plus two trailing flags. It posts the item as the main playable item, followed by the
 * SUCCESS state.
 */
package com.galnevex.core.viewmodels

import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.player.VodPlayableItem

private class PreviewInfoResponseHandler(
    private val viewModel: PlayerFragmentViewModel
) : (IAsset) -> Unit {
    override fun invoke(response: IAsset) {
        val playable = VodPlayableItem(
            response.assetExternalId,
            response.titleAsset,
            response.drmToken,
            response.uri,
            0,
            response.images.adBannerImage,
            response.duration.toLongOrNull() ?: 0L,
            false,
            true
        )
        viewModel.mutablePlayableItem.postValue(playable)
        viewModel.mutableState.postValue(ViewState.SUCCESS)
    }
}
