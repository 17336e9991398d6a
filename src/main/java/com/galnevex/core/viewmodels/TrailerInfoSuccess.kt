/*
 * Turns trailer asset info into a VodPlayableItem built from its id, title, DRM token, URI, banner
 * image and duration, then posts the item followed by ViewState.SUCCESS.
 */
package com.galnevex.core.viewmodels

import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.player.VodPlayableItem

internal class TrailerInfoSuccess(private val viewModel: PlayerFragmentViewModel) : Function1<IAsset, Unit> {
    override fun invoke(response: IAsset) {
        // Duration arrives as a String, so "95" becomes 95L, while empty or non-numeric text falls
        // back to 0L.
        val long = response.duration.toLongOrNull() ?: 0L

        val playItem = VodPlayableItem(
            response.assetExternalId,
            response.titleAsset,
            response.drmToken,
            response.uri,
            0,
            response.images.adBannerImage,
            long,
            true,
            false
        )

        viewModel.mutablePlayableItem.postValue(playItem)
        viewModel.mutableState.postValue(ViewState.SUCCESS)
    }
}
