/*
 * Maps a wish-list membership result to a WishlistState: only the Boolean decides, true giving
 * SAVED and false NOT_SAVED, while the String is only logged.
 */
package com.galnevex.core.viewmodels.infopages

import com.galnevex.common.domain.wishlist.WishlistState
import timber.log.Timber

internal class GetIsOnWishListSuccessCallback(
    private val viewModel: InfoPageViewModel
) : (Pair<Boolean, String>) -> Unit {

    override fun invoke(pair: Pair<Boolean, String>) {
        Timber.d("WishListTest $pair")
        viewModel.mutableIsOnWishList.postValue(
            if (pair.first) WishlistState.SAVED else WishlistState.NOT_SAVED
        )
    }
}
