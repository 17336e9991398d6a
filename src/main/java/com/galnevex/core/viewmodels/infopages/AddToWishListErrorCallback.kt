/*
 * Handles a failed wish-list add by setting the view model's wish-list state back to NOT_SAVED and
 * logging the throwable as an error.
 */
package com.galnevex.core.viewmodels.infopages

import com.galnevex.common.domain.wishlist.WishlistState
import timber.log.Timber

internal class AddToWishListErrorCallback(
    private val viewModel: InfoPageViewModel
) : (Throwable) -> Unit {

    override fun invoke(it: Throwable) {
        viewModel.mutableIsOnWishList.postValue(WishlistState.NOT_SAVED)
        Timber.e("InfoPageViewModel_AddFavourite: $it")
    }
}
