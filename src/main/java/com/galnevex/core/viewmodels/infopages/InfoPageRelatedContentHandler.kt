/*
 * Filters the asset currently shown out of a recommendation result, converts the rest to assets,
 * publishes them, then marks the view state SUCCESS.
 */
package com.galnevex.core.viewmodels.infopages

import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.media.AbstractMediaElement
import com.galnevex.core.viewmodels.ViewState

/**
 * Handler for updating recommended videos list.
 */
internal class InfoPageRelatedContentHandler(
	private val model: InfoPageViewModel,
	private val asset: IAsset
) : (List<AbstractMediaElement>) -> Unit {
	override fun invoke(it: List<AbstractMediaElement>) {
		//removing the asset being shown
		val mutableRecommendedVideoList = model.mutableRelatedContent
			val list = it
				.filter { item ->
					val idContent = asset.assetExternalId.ifEmpty { asset.idAsset }
					// An item is dropped when its id, originalId or externalAssetId equals the
					// shown asset's id.
					if ((item.id == idContent) || (item.originalId == idContent) || (item.externalAssetId == idContent)) {
						return@filter false
					}
					return@filter true
				}
				.map { item -> AbstractMediaElement.mapAbstractMediaElementToIAsset(item) }

			mutableRecommendedVideoList.postValue(list)
			// Posted after the list, even when filtering leaves the list empty.
			model.mutableState.postValue(ViewState.SUCCESS)
	}
}
