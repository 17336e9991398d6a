/*
 * Posts the licensed start-over PlayableItem and then ViewState.SUCCESS to the view model's
 * LiveData.
 */
package com.galnevex.core.viewmodels

import com.galnevex.common.domain.player.PlayableItem

internal class StartOverLicenseSuccess(private val viewModel: PlayerFragmentViewModel) :
    Function1<PlayableItem, Unit> {
    override fun invoke(it: PlayableItem) {
        viewModel.mutablePlayableItem.postValue(it)
        viewModel.mutableState.postValue(ViewState.SUCCESS)
    }
}
