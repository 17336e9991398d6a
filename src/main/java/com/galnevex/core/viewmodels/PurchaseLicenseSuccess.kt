/*
 * Moves the item's bookmark forward to the requested position when that position is later, then
 * posts the item and ViewState.SUCCESS.
 */
package com.galnevex.core.viewmodels

import com.galnevex.common.domain.player.PlayableItem

internal class PurchaseLicenseSuccess(private val toPosition: String?, private val viewModel: PlayerFragmentViewModel) :
    Function1<PlayableItem, Unit> {
    override fun invoke(it: PlayableItem) {
        it.apply {

            // A null or non-numeric toPosition counts as 0, so the bookmark is never moved
            // backwards; "120" with bookmark 30 sets it to 120, while "abc" leaves it as it was.
            val to = toPosition?.run {
                if (toIntOrNull() != null) toInt() else 0
            } ?: 0

            if (to > bookmarkPosition) {
                val toBookmark =
                    toPosition?.toIntOrNull() ?: bookmarkPosition

                bookmarkPosition = toBookmark
            }
        }
        viewModel.mutablePlayableItem.postValue(it)
        viewModel.mutableState.postValue(ViewState.SUCCESS)
    }
}
