/*
 * Bridges AssetLive domain objects to two separate tables: the general channel table via
 * ChannelDao and the player channel table via ChannelPlayerDao. Lookups by id or dial return null
 * when no row matches. The two tables are filled and cleared independently, so callers must update
 * each one themselves.
 */
package com.galnevex.network.db.datasource

import com.galnevex.common.domain.DateUtils
import com.galnevex.common.domain.channel.AssetLive
import com.galnevex.network.db.dao.ChannelDao
import com.galnevex.network.db.dao.ChannelPlayerDao
import com.galnevex.network.db.model.RChannel
import com.galnevex.network.db.model.RChannelPlayer
import com.galnevex.network.db.flowFlatMap
import kotlinx.coroutines.flow.Flow
import timber.log.Timber

/**
 * Each DAO owns its own table; no method here writes to both.
 */
class ChannelLocalDataSource(
    private val channelDao: ChannelDao,
    private val channelPlayerDao: ChannelPlayerDao
) : ChannelLocalInterface {

    /**
     *
     * Get channel by channelId from DB
     * @param channelId channelId (not channelName)
     * @return Channel
     */
    override fun findChannelById(channelId: String): AssetLive? {
        Timber.d("ChannelLocalDataSource:findChannelById, channelId=$channelId")
        return channelDao.findChannelById(channelId)?.toDomain()
    }


    /**
     * The current time is read once per call and passed to the DAO query.
     */
    override fun getChannels(): List<AssetLive> =
        channelDao.getChannels(DateUtils.getCurrentDateInMillis()).map { it.toDomain() }

    override fun findChannelByDial(dial: Int): AssetLive? {
        return channelDao.findChannelByDial(dial)?.toDomain()
    }

    /**
     *
     * Search channels by searchValue in DB
     * @param searchValue searchValue
     * @return flow of matching channels
     */
    override fun searchChannels(searchValue: String): Flow<List<AssetLive>> =
        channelDao.searchChannel(searchValue).flowFlatMap {
            // Each matching row is converted to AssetLive.
            it.map { channel ->
                channel.toDomain()
            }
        }

    override fun updateChannels(assetLives: List<AssetLive>) {
        Timber.d("REQUESTS_PERFORMANCE ChannelLocalDataSource updateChannels size: ${assetLives.size}")
        // The whole batch is converted with RChannel's toDBModel extension, reached through run,
        // and written in one vararg call.
        channelDao.insertAll(*assetLives.map { a -> RChannel.run { a.toDBModel() } }
            .toTypedArray())
    }

    override fun removeAll() {
        // Clears only the general channel table; player channels remain until
        // removeAllChannelsForPlayer is called.
        Timber.d("REQUESTS_PERFORMANCE ChannelLocalDataSource removeAll channels")
        channelDao.deleteAll()
    }

    /**
     * Channels for the player
     */
    override fun getChannelsForPlayer(): List<AssetLive> =
        channelPlayerDao.getChannelsForPlayer(DateUtils.getCurrentDateInMillis()).map { it.toDomain() }

    override fun updateChannelsForPlayer(assetLives: List<AssetLive>) {
        // Player rows come from toPlayerChannelModel, a conversion separate from the one
        // updateChannels uses.
        channelPlayerDao.insertAll(*assetLives.map { c -> RChannelPlayer.run { c.toPlayerChannelModel() } }
            .toTypedArray())
    }

    override fun removeAllChannelsForPlayer() {
        channelPlayerDao.deleteAll()
    }

}
