/*
 * Posts a received wishlist to the model's live data; the view state is left unchanged.
 */
package com.galnevex.core.viewmodels.infopages

import com.galnevex.common.domain.wishlist.Wishlist

/**
 * Handler for updating the wishlist.
 */
internal class InfoPageWishlistHandler(private val model: InfoPageViewModel): (Wishlist) -> Unit {
	override fun invoke(it: Wishlist) {
		model.mutableWishlist.postValue(it)
	}
}
