/*
 * Posts the start-over PlayableItem without changing ViewState, unlike StartOverLicenseSuccess,
 * which also posts SUCCESS.
 */
package com.galnevex.core.viewmodels

import com.galnevex.common.domain.player.PlayableItem

internal class StartOverAssetSuccess(private val viewModel: PlayerFragmentViewModel) :
    Function1<PlayableItem, Unit> {
    override fun invoke(it: PlayableItem) {
        viewModel.mutablePlayableItem.postValue(it)
    }
}
