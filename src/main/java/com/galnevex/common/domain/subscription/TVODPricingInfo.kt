/*
 * Holds the id, type, price and name of one pricing option.
 */
package com.galnevex.common.domain.subscription

data class TVODPricingInfo(
    val id: String,
    val type: String,
    val price: Double,
    val name: String
)
