/*
 * Data for one purchase call: unless set, both discount IDs, the card and the PIN stay null, and
 * payment defaults to credit card.
 */
package com.galnevex.common.domain.subscription

import com.galnevex.common.domain.payments.PaymentType

data class TVODPurchaseRequest(
        val id: String,
        val pricingId: String,
        val price: Double?,
        val type: TVODPurchaseType,
        val discountId: String? = null,
        val discountOptionId: String? = null,
        val payment: PaymentType = PaymentType.CREDIT_CARD,
        val cardId: String? = null,
        val pinCode: String? = null
)
