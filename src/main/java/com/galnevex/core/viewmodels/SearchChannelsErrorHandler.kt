/*
 * Posts ERROR to the search view model's state and discards the thrown exception.
 */
package com.galnevex.core.viewmodels

internal class SearchChannelsErrorHandler(private val viewModel: SearchViewModel): (Throwable) -> Unit{
    override fun invoke(it: Throwable) {
        viewModel.mutableState.postValue(ViewState.ERROR)
    }
}
