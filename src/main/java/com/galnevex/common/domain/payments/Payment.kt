/*
 * Holds the price, discount and card details of one payment choice and maps them onto TVOD or
 * season purchase requests; only the TVOD mapping uses the price, discount and card fields.
 */
package com.galnevex.common.domain.payments

import com.galnevex.common.domain.channel.DiscountInfoType
import com.galnevex.common.domain.subscription.SeasonPurchaseRequest
import com.galnevex.common.domain.subscription.TVODPurchaseRequest
import com.galnevex.common.domain.subscription.TVODPurchaseType
import java.io.Serializable

data class Payment(
        val id: String,
        val externalId: String,
        val typeAsset: String,
        val pricing: Double,
        val paymentType: PaymentType,
        val priceWithDiscount : Double? = null,
        val discountType: DiscountInfoType? = DiscountInfoType.FIXED ,
        val extraField: String? = null,
        val name: String? = null,
        val cardId: String? = null,
        val purchasePin: String? = null,
        val discountId: String? = null,
        var discountOptionId: String? = null,
): Serializable {

        /**
         * Charges priceWithDiscount when it is set, else pricing (null and 9.99 gives 9.99).
         * extraField must name a TVODPurchaseType constant, because valueOf throws
         * IllegalArgumentException otherwise. An empty discountOptionId is sent as null.
         */
        fun toPurchaseRequest(): TVODPurchaseRequest {
                return TVODPurchaseRequest(
                        id,
                        externalId,
                        priceWithDiscount?:pricing,
                        TVODPurchaseType.valueOf(extraField?:"CONVERGED"),
                        discountId,
                        discountOptionId.takeIf { !it.isNullOrEmpty() },
                        paymentType,
                        cardId
                )
        }

        /**
         * Sends only id, externalId and paymentType, so pricing, discount and card fields are
         * dropped.
         */
        fun toPurchaseSeriesRequest(): SeasonPurchaseRequest {
                return SeasonPurchaseRequest(
                        id,
                        externalId,
                        paymentType,
                )
        }
}
