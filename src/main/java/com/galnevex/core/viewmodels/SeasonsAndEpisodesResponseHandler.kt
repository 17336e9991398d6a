/*
 * For each VOD asset in the seasons response, requests its extended item under "series" using its
 * original id; other asset types are skipped.
 */
package com.galnevex.core.viewmodels

import com.galnevex.common.domain.channel.AssetVod
import com.galnevex.common.domain.channel.IAsset

private class SeasonsAndEpisodesResponseHandler(
    private val viewModel: PlayerFragmentViewModel
) : (List<IAsset>) -> Unit {
    override fun invoke(response: List<IAsset>) {
        response.forEach { asset ->
            if (asset is AssetVod) {
                // A null originalId is passed on as an empty string rather than skipped.
                viewModel.getExtendedItem("series", asset.originalId ?: "")
            }
        }
    }
}
