/*
 * Sets the rails view state to ERROR when loading filters fails, and discards the error.
 */
package com.galnevex.core.viewmodels

internal class FiltersErrorHandler(
    private val model: RailsViewModel
) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        model.mutableState.postValue(
            ViewState.ERROR
        )
    }
}
