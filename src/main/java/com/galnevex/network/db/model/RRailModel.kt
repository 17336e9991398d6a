/*
 * Caches an AssetResponse per url. The ttl defaults to now plus 10 seconds for NO_CACHE filters,
 * and 15 minutes otherwise.
 */
package com.galnevex.network.db.model

import androidx.room.Entity

import com.galnevex.common.domain.asset.AssetFilter
import com.galnevex.common.domain.asset.AssetResponse

@Entity(tableName = "rail_models", primaryKeys = ["url"])
data class RRailModel(
    val url: String,
    val response: AssetResponse,
    val ttl: Long = createTimeStamp(response.filters.contains(AssetFilter.NO_CACHE))
)
