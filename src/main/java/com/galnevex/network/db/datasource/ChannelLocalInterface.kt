/*
 * Contract for channel storage: lookups by dial or id, lists and search over the general table,
 * plus a parallel set of operations for player channels.
 */
package com.galnevex.network.db.datasource

import com.galnevex.common.domain.channel.AssetLive
import kotlinx.coroutines.flow.Flow

interface ChannelLocalInterface {
    /**
     * Returns null when no channel has this dial.
     */
    fun findChannelByDial(dial: Int): AssetLive?
    fun findChannelById(channelId: String): AssetLive?
    fun getChannels(): List<AssetLive>
    fun searchChannels(searchValue: String): Flow<List<AssetLive>>
    fun updateChannels(assetLives: List<AssetLive>)
    fun removeAll()
    /**
     * These three operate only on player channels, apart from the general channel methods above.
     */
    fun getChannelsForPlayer(): List<AssetLive>
    fun updateChannelsForPlayer(assetLives: List<AssetLive>)
    fun removeAllChannelsForPlayer()
}
