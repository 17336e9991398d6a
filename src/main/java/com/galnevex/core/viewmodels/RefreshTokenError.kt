/*
 * Any failure of the token refresh posts ViewState.ERROR, and the Throwable itself is ignored.
 */
package com.galnevex.core.viewmodels

internal class RefreshTokenError(private val viewModel: PlayerFragmentViewModel) : Function1<Throwable, Unit> {
    override fun invoke(it: Throwable) {
        viewModel.mutableState.postValue(ViewState.ERROR)
    }
}
