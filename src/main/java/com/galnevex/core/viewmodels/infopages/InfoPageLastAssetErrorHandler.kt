/*
 * On any failure, posts true to the model's empty-asset live data.
 */
package com.galnevex.core.viewmodels.infopages

internal class InfoPageLastAssetErrorHandler(private val model: InfoPageViewModel): (Throwable) -> Unit {
	override fun invoke(it: Throwable) {
		model.mutableEmptyAsset.postValue(true)
	}
}
