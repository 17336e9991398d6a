/*
 * Caches asset responses per URL in the rails table through the DAO. Each write first purges the
 * rows the DAO treats as expired at the current time, then inserts the new one.
 */
package com.galnevex.network.db.datasource

import com.galnevex.common.domain.asset.AssetResponse
import com.galnevex.common.domain.currentTimeMillis
import com.galnevex.network.db.dao.RailsDao
import com.galnevex.network.db.model.RRailModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import timber.log.Timber

class RailsElementsInterfaceImpl(
    private val railsDao: RailsDao,
) : RailsElementsInterface {
    override fun getAssetResponseByUrl(url: String): Flow<AssetResponse?> {
        // Only the first matching row is used, and with no row the flow emits a single null. The
        // lookup runs at call time, so the flow is a one-off snapshot.
        val rail = railsDao.getRail(url).firstOrNull()
        Timber.tag("RAILS_PERFORMANCE").d("RAILS_PERFORMANCE RailsRepositoryImpl getRailByUri -> RailsElementsInterfaceImpl ttl: ${rail?.ttl} url: $url")
        return flowOf(rail?.response)
    }

    override fun addElement(url: String, assetResponse: AssetResponse) {
        // Purging before the insert also clears stale rows on every write, not only on
        // removeExpired.
        railsDao.deleteExpired(currentTimeMillis())
        railsDao.insert(RRailModel(url, assetResponse))
    }

    override fun removeAll() {
        railsDao.deleteAll()
    }

    override fun removeExpired() {
        railsDao.deleteExpired(currentTimeMillis())
    }
}
