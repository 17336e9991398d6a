/*
 * Wraps a list of content favourites and reports whether an asset id matches any favourite's
 * content or series id.
 */
package com.galnevex.common.domain.wishlist

import com.galnevex.common.domain.channel.ContentFavourite

data class Wishlist(val favourites: List<ContentFavourite>) {
    fun isEmpty() = favourites.isEmpty()

    fun isOnWishlist(assetId: String): Boolean = favourites.any {
        (it.externalContentId == assetId || it.externalSeriesId == assetId)
    }
}
