package com.galnevex.core.viewmodels

import timber.log.Timber

internal class LaunchRailCategoryErrorHandler(
    private val model: RailsViewModel
) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        Timber.e("launchRailCategoryUseCase throwable: $it")
        // Fires only when failures equal the expected count, so an expected count of 0 never
        // fires.
        model.failedHubCount ++
        
        // If all hub rails failed, signal that no hub item was found
        if (model.failedHubCount == model.expectedHubRailsCount) {
            model.mutableNoHubItemFound.postValue(true)
        }
    }
}
