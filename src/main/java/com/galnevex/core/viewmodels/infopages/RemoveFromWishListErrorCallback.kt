/*
 * Handles a failed wish-list removal by posting SAVED to the wish-list state and logging the
 * throwable as an error.
 */
package com.galnevex.core.viewmodels.infopages

import com.galnevex.common.domain.wishlist.WishlistState
import timber.log.Timber

internal class RemoveFromWishListErrorCallback(
    private val viewModel: InfoPageViewModel
) : (Throwable) -> Unit {

    override fun invoke(it: Throwable) {
        viewModel.mutableIsOnWishList.postValue(WishlistState.SAVED)
        Timber.e("InfoPageViewModel_RemoveFavourite: $it")
    }
}
