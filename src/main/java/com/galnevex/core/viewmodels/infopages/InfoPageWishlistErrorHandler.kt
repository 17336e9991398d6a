/*
 * Logs a wishlist failure through Timber and then sets the model's view state to ERROR.
 */
package com.galnevex.core.viewmodels.infopages

import com.galnevex.core.viewmodels.ViewState
import timber.log.Timber

internal class InfoPageWishlistErrorHandler(private val model: InfoPageViewModel): (Throwable) -> Unit {
	override fun invoke(it: Throwable) {
		Timber.e(it)
		model.mutableState.postValue(ViewState.ERROR)
	}
}
