/*
 * Loads extra info for a media element and writes the result into the shared view model through
 * the Element or VodGift handlers. The use case is chosen from the element's subtype first and
 * then from its VOD info type. Every other element uses the general lookup with its channel id.
 */
package com.galnevex.core.viewmodels

import com.galnevex.common.domain.event.ExtraInfoEventParams
import com.galnevex.common.domain.media.AbstractMediaElement

class ExtraInfoAssetForElementCoroutine(
    private val element: AbstractMediaElement,
    private val viewModel: ExtraInfoAssetViewModel
) {
    suspend operator fun invoke() {
        // The subtype is checked first, so a series or season element goes to the series lookup
        // even if its VOD type is VodGift.
        if (listOf("series", "season").contains(element.subtype)) {
            viewModel.getExtraInfoOfSeriesUseCase(
                // Without an external id, fall back to the original id, then the id
                element.externalAssetId
                    .ifEmpty { element.originalId ?: element.id.orEmpty() },
                ElementSuccessHandler(viewModel),
                ElementErrorHandler(viewModel)
            )
        } else if (element.vodInfo.type == "VodGift") {
            // For a VodGift element, externalAssetId is passed as it is, with no fallback when it
            // is empty.
            viewModel.getExtraInfoVodGiftUseCase(
                element.externalAssetId,
                VodGiftSuccessHandler(viewModel),
                VodGiftErrorHandler(viewModel)
            )
        } else {
            viewModel.getExtraInfoUseCase(
                ExtraInfoEventParams(
                    element.externalAssetId, element.channelData.id,
                ),
                ElementSuccessHandler(viewModel),
                ElementErrorHandler(viewModel)
            )
        }
    }
}
