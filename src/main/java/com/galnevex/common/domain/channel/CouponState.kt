/*
 * Lists coupon usage states; CouponInfo uses NONE when no state is given.
 */
package com.galnevex.common.domain.channel

enum class CouponState {
    USED, NOT_USED, NONE
}
