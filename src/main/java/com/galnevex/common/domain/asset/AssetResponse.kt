/*
 * Holds a list of assets, a total count and a set of AssetFilter flags.
 */
package com.galnevex.common.domain.asset

import com.galnevex.common.domain.channel.IAsset

data class AssetResponse(
    var response: List<IAsset>,
    var totalAssets: Int = 0
) {
    private val _filterSet = mutableSetOf<AssetFilter>()
    /**
     * A read-only view of the backing set, so later adds and removes show up here.
     */
    val filters: Set<AssetFilter> = _filterSet

    fun addFilter(vararg filters: AssetFilter) {
        filters.forEach { _filterSet.add(it) }
    }

    fun removeFilter(vararg filters: AssetFilter) {
        filters.forEach { _filterSet.remove(it) }
    }

}
