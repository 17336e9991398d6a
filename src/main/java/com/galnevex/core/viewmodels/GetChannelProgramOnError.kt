/*
 * Error callback for the channel program request that posts ViewState.ERROR and ignores the
 * Throwable.
 */
package com.galnevex.core.viewmodels

class GetChannelProgramOnError(
    private val viewModel: VideoActivityViewModel
) : Function1<Throwable, Unit>{
    override fun invoke(it: Throwable) {
        viewModel.mutableState.postValue(ViewState.ERROR)
    }
}
