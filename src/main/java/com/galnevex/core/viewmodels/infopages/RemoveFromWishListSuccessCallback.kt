/*
 * Handles a successful wish-list removal by posting NOT_SAVED to the view model's wish-list state
 * and logging the removed asset id at debug level.
 */
package com.galnevex.core.viewmodels.infopages

import com.galnevex.common.domain.wishlist.WishlistState
import timber.log.Timber

internal class RemoveFromWishListSuccessCallback(
    private val viewModel: InfoPageViewModel,
    private val assetId: String
) : (Unit) -> Unit {

    override fun invoke(it: Unit) {
        viewModel.mutableIsOnWishList.postValue(WishlistState.NOT_SAVED)
        Timber.d("WishListTest remove $assetId to favourites success")
    }
}
