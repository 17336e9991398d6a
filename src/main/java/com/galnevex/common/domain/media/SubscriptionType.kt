/*
 * Plain enum of four subscription kinds, NONE included, with no fields.
 */
package com.galnevex.common.domain.media

enum class SubscriptionType {
    PACKAGE,
    PLAN,
    SERVICE,
    NONE
}
