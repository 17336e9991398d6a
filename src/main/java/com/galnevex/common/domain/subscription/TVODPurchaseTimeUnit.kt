/*
 * Units a purchase period can be counted in; NON is used by the placeholder purchase info.
 */
package com.galnevex.common.domain.subscription

enum class TVODPurchaseTimeUnit {
    MINUTES, HOURS, DAYS, MONTHS, YEARS, NON
}
