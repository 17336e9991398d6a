/*
 * Requests extended series data for each VOD asset in a seasons response, skipping null and
 * non-VOD entries.
 */
package com.galnevex.core.viewmodels

import com.galnevex.common.domain.channel.AssetVod
import com.galnevex.common.domain.channel.IAsset

class SeasonsResponseHandler(private val viewModel: VideoActivityViewModel) : (List<IAsset?>) -> Unit {
    override operator fun invoke(response: List<IAsset?>) {
        response.forEach { iAsset ->
            iAsset?.let {
                if (iAsset is AssetVod) {
                    // A missing originalId is passed as an empty string.
                    viewModel.getExtendedItem("series", iAsset.originalId ?: "", iAsset.title)
                }
            }
        }
    }
}
