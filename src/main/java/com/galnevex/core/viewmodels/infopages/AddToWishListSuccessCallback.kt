/*
 * Handles a successful wish-list add by posting SAVED to the view model's wish-list state and
 * logging the captured asset id at debug level.
 */
package com.galnevex.core.viewmodels.infopages

import com.galnevex.common.domain.wishlist.WishlistState
import timber.log.Timber

internal class AddToWishListSuccessCallback(
    private val viewModel: InfoPageViewModel,
    private val assetId: String
) : (Unit) -> Unit {

    override fun invoke(it: Unit) {
        viewModel.mutableIsOnWishList.postValue(WishlistState.SAVED)
        Timber.d("WishListTest add $assetId to favourites success")
    }
}
