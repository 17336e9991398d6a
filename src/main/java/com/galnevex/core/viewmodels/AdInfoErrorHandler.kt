/*
 * Clears the ad playable item by posting null to it whenever the ad info request fails.
 */
package com.galnevex.core.viewmodels

private class AdInfoErrorHandler(
    private val viewModel: PlayerFragmentViewModel
) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        viewModel.mutableAdPlayableItem.postValue(null)
    }
}
