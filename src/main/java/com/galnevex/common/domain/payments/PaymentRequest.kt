/*
 * An immutable, Java-serializable payment for one asset; discount fields are optional, and
 * discountType defaults to an empty string rather than null.
 */
package com.galnevex.common.domain.payments

import java.io.Serializable

data class PaymentRequest(
    val type: String,
    val id: String,
    val assetId: String,
    val pricing: Double,
    val discountType: String? = "",
    val priceWithDiscount: Double? = null,
    val externalPaymentId: String? = null,
    val discountId: String? = null,
    val discountOptionId: String? = null
): Serializable
