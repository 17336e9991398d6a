/*
 * Carries the optional filters and flags for requesting subscription offers.
 */
package com.galnevex.common.domain.subscription

data class SubscriptionOfferRequest(
    var channelExternalId: String? = null,
    var packageExternalId: String? = null,
    var showPackagesPlan: Boolean = false,
    var showWithZeroPrice: Boolean = false
)
