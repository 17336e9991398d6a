/*
 * Contract for locally cached playback licenses: look one up by asset and playable item, both
 * defaulting to null, store an item, or delete all.
 */
package com.galnevex.network.db.datasource

import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.player.PlayableItem
import kotlinx.coroutines.flow.Flow

interface LicenseInterface {

    suspend fun getLocalLicense(asset: IAsset? = null, playableItem: PlayableItem? = null): Flow<List<PlayableItem>>

    fun updateLocalLicense(item: PlayableItem)

    fun removeAll()
}
