/*
 * One user payment method; the no-argument constructor builds a blank instance typed NONE.
 */
package com.galnevex.common.domain.payments

data class PaymentUserMethod(
    val type: PaymentMethodType,
    val name: String,
    val extraInfo: String,
    val id: String
) {
    constructor() : this(PaymentMethodType.NONE, "", "", "")
}
