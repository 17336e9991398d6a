/*
 * Describes one priced purchase option and maps it to two outgoing requests: both pass externalId
 * first and the option id second, but only the payment request carries the discount fields and the
 * type's enum name.
 */
package com.galnevex.common.domain.subscription

import com.galnevex.common.domain.media.AbstractMediaElement
import com.galnevex.common.domain.payments.PaymentRequest
import java.io.Serializable

data class TVODPurchaseInfo(
        val id: String,
        val name: String,
        val period: String,
        val periodUnit: TVODPurchaseTimeUnit,
        val type: TVODPurchaseType,
        var price: Double,
        var priceWithDiscount: Double? = null,
        val discountType: String? = null,
        var externalId: String,
        var element: AbstractMediaElement? = null,
        var discountId: String? = null,
        val discountOptionId: String? = null
) : Serializable {
    companion object {
        /**
         * Builds a zero-priced placeholder whose unit and type are both NON, leaving only the name
         * meaningful.
         */
        fun getEmptyInfo(name: String) = TVODPurchaseInfo(
                "0", name, "", TVODPurchaseTimeUnit.NON, TVODPurchaseType.NON, 0.0, discountType = "", externalId = ""
        )
    }

    fun toPurchaseRequest(): TVODPurchaseRequest {
        return TVODPurchaseRequest(externalId, id, price, type)
    }

    fun toPaymentRequest(): PaymentRequest {
        // A null discountType becomes an empty string, while the other discount values pass on
        // unchanged, nulls included.
        return PaymentRequest("VOD", externalId, id, price, discountType
                ?: "", priceWithDiscount, type.name, discountId, discountOptionId)
    }
}
