/*
 * When the filters cannot be loaded, posts ERROR and still calls getChannels, so a filter failure
 * does not stop the channel load.
 */
package com.galnevex.core.viewmodels.tv.epg

import com.galnevex.core.viewmodels.ViewState

internal class GetFiltersErrorHandler(
    private val viewModel: EpgViewModel
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        viewModel.mutableState.postValue(ViewState.ERROR)
        viewModel.getChannels()
    }
}
