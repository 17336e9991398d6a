/*
 * Publishes a loaded trailer and marks the view state SUCCESS.
 */
package com.galnevex.core.viewmodels.infopages

import com.galnevex.common.domain.channel.AssetVod
import com.galnevex.common.domain.channel.IAsset
import com.galnevex.core.viewmodels.ViewState

/**
 * Handler for trailer asset.
 */
internal class InfoPageTrailerHandler(private val model: InfoPageViewModel): (IAsset) -> Unit {
	override fun invoke(it: IAsset) {
		// A non-AssetVod asset makes this cast throw, and SUCCESS is then never posted.
		model.mutableTrailer.postValue(it as AssetVod)
		model.mutableState.postValue(ViewState.SUCCESS)
	}
}
