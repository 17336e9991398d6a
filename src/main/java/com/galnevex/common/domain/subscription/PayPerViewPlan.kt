/*
 * A pay-per-view offer whose price and description may be absent.
 */
package com.galnevex.common.domain.subscription

data class PayPerViewPlan(
    val id: String,
    val externalId: String,
    val price: Double?,
    val description: String?,
    val name: String,
    val status: PayPerViewStatus
)
