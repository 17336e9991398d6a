/*
 * Handles a failed cast-and-crew request by putting the whole view into the ERROR state and
 * logging the throwable.
 */
package com.galnevex.core.viewmodels.infopages

import com.galnevex.core.viewmodels.ViewState
import timber.log.Timber

internal class GetCastAndCrewErrorCallback(
    private val viewModel: InfoPageViewModel
) : (Throwable) -> Unit {

    override fun invoke(it: Throwable) {
        viewModel.mutableState.postValue(ViewState.ERROR)
        Timber.e("InfoPageViewModel_getCastAndCrew_error: $it")
    }
}
