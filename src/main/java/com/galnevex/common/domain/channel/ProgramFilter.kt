/*
 * Describes a guide query for one channel over a time range, with extra key-value filters.
 */
package com.galnevex.common.domain.channel

data class ProgramFilter(
    val startDate: Long,
    val endDate: Long,
    val channelId: String,
    val channelIsPayPerView: Boolean? = null,
    val filters: MutableMap<String, Any> = mutableMapOf(),
    val channel: AssetLive? = null
) {
    /**
     * Mutates this instance's map and returns this same instance.
     */
    fun addGhostFilter(): ProgramFilter {
        filters["ghost"] = true
        return this
    }
}
