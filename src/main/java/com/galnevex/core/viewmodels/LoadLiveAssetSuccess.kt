/*
 * Passes a loaded live PlayableItem to the view model's item LiveData without posting any
 * ViewState.
 */
package com.galnevex.core.viewmodels

import com.galnevex.common.domain.player.PlayableItem

internal class LoadLiveAssetSuccess(private val viewModel: PlayerFragmentViewModel) :
    Function1<PlayableItem, Unit> {
    override fun invoke(it: PlayableItem) {
        viewModel.mutablePlayableItem.postValue(it)
    }
}
