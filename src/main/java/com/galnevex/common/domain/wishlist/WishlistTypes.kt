/*
 * Maps each wishlist kind to the string type label it carries.
 */
package com.galnevex.common.domain.wishlist

enum class WishlistTypes(val type: String) {
    VOD_MOVIE("Program"),
    VOD_SERIES("Series"),
    LIVE_TV_CHANNEL("FavoriteChannel")
}
