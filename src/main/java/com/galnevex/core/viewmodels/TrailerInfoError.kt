/*
 * Any failure while fetching trailer info only posts ViewState.ERROR, and the Throwable is
 * discarded.
 */
package com.galnevex.core.viewmodels

internal class TrailerInfoError(private val viewModel: PlayerFragmentViewModel) : Function1<Throwable, Unit> {
    override fun invoke(it: Throwable) {
        viewModel.mutableState.postValue(ViewState.ERROR)
    }
}
