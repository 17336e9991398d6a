/*
 * Caches PlayableItem licenses in Room through PlayableItemDao, saving each row with a time value
 * and looking rows up by asset id together with the current time.
 */
package com.galnevex.network.db.datasource

import com.galnevex.common.domain.DateUtils
import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.player.PlayableItem
import com.galnevex.network.db.dao.PlayableItemDao
import com.galnevex.network.db.model.RPlayableItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class LicenseLocalDataSource(
    private val playableItemDao: PlayableItemDao,
): LicenseInterface {

    override suspend fun getLocalLicense(asset: IAsset?, playableItem: PlayableItem?): Flow<List<PlayableItem>> {
        val idAsset = asset?.idAsset ?: ""

        // The current time in milliseconds is passed with the asset id, so which row matches
        // depends on the moment of the call.
        val response = playableItemDao.getPlayableItem(
            idAsset,
            DateUtils.getCurrentDateInMillis()
        )

        // At most one row comes back; it is returned as a one-item list, or as an empty list when
        // nothing matches, inside a flow that emits once.
        return flowOf(if (response != null) listOf(response.toDomain()) else listOf())
    }

    override fun updateLocalLicense(item: PlayableItem) {
        // The stored time is the current time plus 60000 ms, one minute ahead of the save.
        playableItemDao.insert(RPlayableItem.run { item.toBlockElementDBModel(DateUtils.getCurrentDateInMillis() + 60000) })
    }

    override fun removeAll() {
        playableItemDao.deleteAll()
    }
}
