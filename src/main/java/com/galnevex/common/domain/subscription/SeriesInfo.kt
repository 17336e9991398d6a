package com.galnevex.common.domain.subscription

import com.galnevex.common.domain.media.AbstractMediaElement

/**
 * Groups a series' service, season purchase info and service plan; purchasing defaults to allowed,
 * plan to unpurchased.
 */
data class SeriesInfo(
    val service: AbstractMediaElement?,
    val season: TVODPurchaseInfo?,
    val canPurchase:Boolean=true,
    val servicePlan: AbstractMediaElement?,
    val isServicePlanPurchased:Boolean = false
)
