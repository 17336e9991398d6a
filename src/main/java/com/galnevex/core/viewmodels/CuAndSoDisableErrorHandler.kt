/*
 * Turns any error into a false mutableIsCuAndSoDisabled event and ignores the throwable itself.
 */
package com.galnevex.core.viewmodels

import com.galnevex.core.event.postEvent

class CuAndSoDisableErrorHandler(private val viewModel: ExtraInfoAssetViewModel) :
    Function1<Throwable, Unit> {

    override fun invoke(it: Throwable) {
        postEvent(viewModel.mutableIsCuAndSoDisabled, false)
    }
}
