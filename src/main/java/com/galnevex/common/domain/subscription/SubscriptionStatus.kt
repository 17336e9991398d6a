/*
 * Lists the subscription states; only ACTIVATED carries data, a nullable end timestamp.
 */
package com.galnevex.common.domain.subscription

sealed class SubscriptionStatus {
    // it has expiration
    class ACTIVATED(val until: Long?) : SubscriptionStatus()
    object EXPIRED : SubscriptionStatus()
    object DISABLED : SubscriptionStatus()
    object AVAILABLE : SubscriptionStatus()
}
