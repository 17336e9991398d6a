/*
 * Lists the saved and not-saved wishlist states, plus the transitional saving and removing states.
 */
package com.galnevex.common.domain.wishlist

enum class WishlistState {
    SAVED,
    NOT_SAVED,
    SAVING,
    REMOVING
}
