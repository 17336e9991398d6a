/*
 * Posts the reloaded live PlayableItem to the view model and leaves ViewState untouched.
 */
package com.galnevex.core.viewmodels

import com.galnevex.common.domain.player.PlayableItem

internal class ReloadLiveSuccess(private val viewModel: PlayerFragmentViewModel) :
    Function1<PlayableItem, Unit> {
    override fun invoke(it: PlayableItem) {
        viewModel.mutablePlayableItem.postValue(it)
    }
}
