package com.galnevex.common.domain.subscription

import com.galnevex.common.domain.payments.PaymentType

/**
 * Asks to buy a season at a pricing, defaulting to credit card.
 */
data class SeasonPurchaseRequest(
    val id:String,
    val pricingId:String,
    val payment: PaymentType = PaymentType.CREDIT_CARD
)
