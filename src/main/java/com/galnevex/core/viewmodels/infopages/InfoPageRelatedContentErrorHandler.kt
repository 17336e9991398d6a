/*
 * Reports a failed recommendation load by switching the model's view state to ERROR and logging
 * the throwable through Timber.
 */
package com.galnevex.core.viewmodels.infopages

import com.galnevex.core.viewmodels.ViewState
import timber.log.Timber

/**
 * Error handler for recommending videos list.
 */
internal class InfoPageRelatedContentErrorHandler(private val model: InfoPageViewModel): (Throwable) -> Unit {
	override fun invoke(it: Throwable) {
		model.mutableState.postValue(ViewState.ERROR)
		Timber.e("InfoPageViewModel_getRelatedContent_error: $it")
	}
}
