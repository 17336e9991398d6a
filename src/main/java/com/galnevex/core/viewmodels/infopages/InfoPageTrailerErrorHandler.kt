/*
 * Any trailer loading failure sets the model's view state to ERROR without logging the throwable.
 */
package com.galnevex.core.viewmodels.infopages

import com.galnevex.core.viewmodels.ViewState

/**
 * Error handler for trailer asset.
 */
internal class InfoPageTrailerErrorHandler(private val model: InfoPageViewModel): (Throwable) -> Unit {
	override fun invoke(it: Throwable) {
		model.mutableState.postValue(ViewState.ERROR)
	}
}
