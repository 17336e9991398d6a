/*
 * Declares a cache of asset responses keyed by URL, read as a flow, with removal of expired
 * entries or of all entries.
 */
package com.galnevex.network.db.datasource

import com.galnevex.common.domain.asset.AssetResponse
import kotlinx.coroutines.flow.Flow

interface RailsElementsInterface {
    fun addElement(url: String, assetResponse: AssetResponse)
    fun getAssetResponseByUrl(url: String): Flow<AssetResponse?>
    fun removeExpired()
    fun removeAll()

}
