/*
 * Handles a failed wish-list membership check: the error is logged, the item is shown as
 * NOT_SAVED, and the view state becomes ERROR.
 */
package com.galnevex.core.viewmodels.infopages

import com.galnevex.common.domain.wishlist.WishlistState
import com.galnevex.core.viewmodels.ViewState
import timber.log.Timber

internal class GetIsOnWishListErrorCallback(
    private val viewModel: InfoPageViewModel
) : (Throwable) -> Unit {

    override fun invoke(it: Throwable) {
        Timber.e(it)
        viewModel.mutableIsOnWishList.postValue(WishlistState.NOT_SAVED)
        viewModel.mutableState.postValue(ViewState.ERROR)
    }
}
