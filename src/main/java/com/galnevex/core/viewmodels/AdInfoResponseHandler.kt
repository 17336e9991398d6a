/*
 * Turns an ad asset response into a VodPlayableItem and posts it as the view model's ad playable
 * item.
 */
package com.galnevex.core.viewmodels

import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.player.VodPlayableItem

private class AdInfoResponseHandler(
    private val viewModel: PlayerFragmentViewModel
) : (IAsset) -> Unit {
    override fun invoke(response: IAsset) {
        // A duration that doesn't parse as a Long, such as "12.5" or a blank string, becomes 0L.
        val playable = VodPlayableItem(
            response.assetExternalId,
            response.titleAsset,
            response.drmToken,
            response.uri,
            0,
            response.images.adBannerImage,
            response.duration.toLongOrNull() ?: 0L
        )
        viewModel.mutableAdPlayableItem.postValue(playable)
    }
}
