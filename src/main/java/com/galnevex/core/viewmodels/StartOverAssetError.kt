/*
 * Any failure while loading the start-over asset only posts ViewState.ERROR.
 */
package com.galnevex.core.viewmodels

internal class StartOverAssetError(private val viewModel: PlayerFragmentViewModel) : Function1<Throwable, Unit> {
    override fun invoke(it: Throwable) {
        viewModel.mutableState.postValue(ViewState.ERROR)
    }
}
