/*
 * The kinds of discount a DiscountInfo can carry in discountType.
 */
package com.galnevex.common.domain.channel

enum class DiscountInfoType {
    FIXED,
    PERCENTAGE
}
