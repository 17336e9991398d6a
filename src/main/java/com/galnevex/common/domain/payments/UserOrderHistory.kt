/*
 * One past order; only the last three fields are mutable vars.
 */
package com.galnevex.common.domain.payments

data class UserOrderHistory(
    val id: String,
    val productId: String,
    val name: String,
    val date: Long,
    val price: Double,
    var pageExternalId: String,
    var exTransactionId: String,
    var flags: Int
)
