/*
 * Pairs an optional coupon id and discount with a usage state, NONE by default.
 */
package com.galnevex.common.domain.channel

data class CouponInfo(
    val couponId: String?,
    val discountInfo: DiscountInfo?,
    val couponState: CouponState = CouponState.NONE
)
