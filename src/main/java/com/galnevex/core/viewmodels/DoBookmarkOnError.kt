/*
 * Error callback that ignores the Throwable and posts ViewState.ERROR to the view model's state.
 */
package com.galnevex.core.viewmodels

class DoBookmarkOnError(private val viewModel: VideoActivityViewModel) : Function1<Throwable, Unit>{
    override fun invoke(it: Throwable) {
        viewModel.mutableState.postValue(ViewState.ERROR)
    }
}
