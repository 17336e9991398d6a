/*
 * Immutable usage figures, with scheduled and recorded defaulting to zero.
 */
package com.galnevex.common.domain.quota

data class QuotaUsage(
    val currentUsage: Int,
    val quotaTotal: Int,
    val remainder: Int,
    val currentFilterUsage: Int,
    val scheduled: Float = 0F,
    val recorded: Float = 0F
) {
    /**
     * Zeroes every field.
     */
    constructor() : this(0, 0, 0, 0)
}
