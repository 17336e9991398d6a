/*
 * Carries one discount offer's price, percentage, periods, identifiers and validity window as a
 * serializable value.
 */
package com.galnevex.common.domain.channel

import com.galnevex.common.domain.subscription.TVODPurchaseType

import java.io.Serializable

/**
 * percentage can never be null while price can, and discountType names which kind of discount
 * applies.
 */
data class DiscountInfo (
    val price: Double?,
    val percentage: Int,
    val rentalPeriod: String?,
    val downloadPeriodUnit: String?,
    val id: String?,
    val type: TVODPurchaseType?,
    val name: String?,
    val externalID: String?,
    val description: String?,
    val discountType: DiscountInfoType,
    val validityTimeStartPeriod: Long?,
    val validityTimeEndPeriod: Long?,
) : Serializable
