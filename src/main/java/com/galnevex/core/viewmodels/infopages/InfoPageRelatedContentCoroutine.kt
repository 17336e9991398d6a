/*
 * Builds recommendation parameters from one asset, then calls the model's recommended-video use
 * case with the related-content success and error handlers.
 */
package com.galnevex.core.viewmodels.infopages

import com.galnevex.common.domain.channel.IAsset
import com.galnevex.core.usecases.GetRecommendedVideoListUseCase

internal class InfoPageRelatedContentCoroutine(private val asset: IAsset, private val model: InfoPageViewModel) {
	suspend fun load() {
		// An empty external id falls back to idAsset.
		val idContent = asset.assetExternalId.ifEmpty { asset.idAsset }
		// Any type other than exactly "season" is sent as "movie".
		val videoType = if (asset.type != "season") "movie" else "season"
		val recommendedVideoListParams = GetRecommendedVideoListUseCase.RecommendedVideoParams(idContent, videoType)
		model.getRecommendedVideoListUseCase.invoke(
			recommendedVideoListParams,
			InfoPageRelatedContentHandler(model, asset),
			InfoPageRelatedContentErrorHandler(model)
		)
	}
}
