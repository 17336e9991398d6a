/*
 * Kinds of purchase; NON is the type given to the placeholder purchase info.
 */
package com.galnevex.common.domain.subscription

enum class TVODPurchaseType {
    DOWNLOAD,
    EST,
    STREAMING,
    CONVERGED,
    PRE_ORDER,
    NON,
    SVOD
}
