/*
 * Builds a set of channel query flags in a mutable map; each add method writes keys in place and
 * returns the same instance so calls can be chained. With the ATV flag, ghost starts as false, and
 * addGhostFilter and addHdFilter will not set it to true.
 */
package com.galnevex.common.domain.channel

data class ChannelFilter(
    val includes: List<String> = emptyList(),
    val excludes: List<String> = emptyList(),
    val filters: MutableMap<String, Any> = mutableMapOf(),
    val isSettingSection: Boolean = false,
    val isATV: Boolean = false
) {
    init {
        if (isATV) {
            filters["ghost"] = false
        }
    }

    val ghostFilterStatus: Boolean
        get() = filters["ghost"] == true

    fun addGhostFilter(): ChannelFilter {
        if (!isATV) {
            filters["ghost"] = true
        }
        return this
    }

    fun addForceGhostFilter(): ChannelFilter {
        filters["forceGhost"] = true
        filters["ghost"] = true
        return this
    }

    fun addLiveFilter(): ChannelFilter {
        filters["ghost"] = false
        return this
    }

    fun addFavoritesSettingFilter(isGhost: Boolean = true): ChannelFilter {
        filters["ghost"] = isGhost
        filters["subscribed"] = false
        filters["sd"] = true
        return this
    }

    fun addHdFilter(): ChannelFilter {
        if (!isATV) {
            filters["ghost"] = true
        }
        filters["hd"] = true
        return this
    }

    fun convertFilters(filterType: String): ChannelFilter {
        return when (filterType) {
            "HD" -> {
                this.addHdFilter()
            }

            "ALL" -> {
                this.addGhostFilter()
            }

            "FAVOURITES" -> {
                this.addGhostFilter()
            }

            else -> this
        }
    }

    fun convertFiltersMultipleFilters(filterTypes: List<String>): ChannelFilter {
        val filter = ChannelFilter(isATV = this.isATV)
        // An empty list changes and returns this instance; otherwise a fresh filter is built, so
        // [HD] gives hd=true and ghost=true unless ATV.
        if (filterTypes.isEmpty()) return addGhostFilter()
        if (filterTypes.contains("HD")) {
            filter.addHdFilter()
        }

        // This runs after the HD step, so LIVE_CHANNELS always ends with ghost=false, even when HD
        // is also given.
        if (filterTypes.contains("LIVE_CHANNELS")) {
            filter.addLiveFilter()
        } else {
            filter.addGhostFilter()
        }

        return filter
    }
}
