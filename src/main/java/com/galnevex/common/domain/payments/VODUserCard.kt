/*
 * Models a user card with use counts and an expiry, and derives its availability and remaining
 * uses.
 */
package com.galnevex.common.domain.payments

import java.util.Date

data class VODUserCard(
    val id: String,
    val cardId: String,
    val totalCount: Int,
    val usedCount: Int,
    val createdOn: Long,
    val expiredOn: Long?,
    val name: String,
    val price: Double?,
) {
    constructor() : this("", "", 0, 0, -1L, null, "", 0.0)

    /**
     * A null or zero expiry counts as never expiring.
     */
    val isAvailable: Boolean
        get() = expiredOn == null || expiredOn == 0L || Date(expiredOn).after(Date())

    val availableCount: Int
        get() = totalCount - usedCount
}
