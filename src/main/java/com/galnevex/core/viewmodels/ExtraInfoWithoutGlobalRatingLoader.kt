/*
 * Picks one of three view-model use cases to fetch extra info for a media element and pairs each
 * with its own success and error handlers. The checks run in order: series and seasons first, then
 * VodGift items, then everything else. Because of that order, a series whose vodInfo.type is
 * VodGift still takes the series path.
 */
package com.galnevex.core.viewmodels

import com.galnevex.common.domain.media.AbstractMediaElement
import com.galnevex.common.domain.event.ExtraInfoEventParams

class ExtraInfoWithoutGlobalRatingLoader(
    private val element: AbstractMediaElement, private val viewModel: ExtraInfoAssetViewModel
) {
    suspend fun load() {
        if (element.subtype in listOf("series", "season")) {
            // When externalAssetId is empty, the id falls back to originalId, then id, then an
            // empty string.
            viewModel.getExtraInfoOfSeriesUseCase(
                element.externalAssetId.ifEmpty { element.originalId ?: element.id ?: "" },
                ExtraInfoSeriesSuccessHandler(viewModel),
                ExtraInfoSeriesErrorHandler(viewModel)
            )
        } else if (element.vodInfo.type == "VodGift") {
            viewModel.getExtraInfoOfVodGiftWithoutGlobalRatingListUseCase(
                element.externalAssetId,
                ExtraInfoVodGiftSuccessHandler(viewModel),
                ExtraInfoVodGiftErrorHandler(viewModel)
            )
        } else {
            // The default path sends externalAssetId together with the id from the element's
            // channelData.
            val params =
                ExtraInfoEventParams(
                    element.externalAssetId, element.channelData.id
                )
            viewModel.getExtraInfoWithoutGlobalRatingListUseCase(
                params,
                ExtraInfoDefaultSuccessHandler(viewModel),
                ExtraInfoDefaultErrorHandler(viewModel)
            )
        }
    }
}
