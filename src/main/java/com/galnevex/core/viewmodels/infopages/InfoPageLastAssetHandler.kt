package com.galnevex.core.viewmodels.infopages

import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.home.categories.Category

internal class InfoPageLastAssetHandler(
	private val model: InfoPageViewModel,
	private val sourceAssets: List<IAsset>
) : (Category) -> Unit {
	override fun invoke(category: Category) {
		//obtenemos los assets de la serie
		val episodeList = category.assets
		//buscamos el primer episodio que pertenece a la serie del primer asset de origen
		var lastAsset: IAsset? = null

		// Only the first source asset is compared, and the first matching episode in category
		// order wins.
		for (episodeAsset in episodeList) {
			if (episodeAsset.idSerie == sourceAssets.firstOrNull()?.idAsset) {
				lastAsset = episodeAsset
				break
			}
		}

		// si el lastAsset no es nulo se actualiza el live data
		if (lastAsset != null) {
			model.mutableLastAsset.postValue(lastAsset)
		} else {
			// With no match, an empty flag is posted instead of a null asset.
			model.mutableEmptyAsset.postValue(true)
		}
	}
}
