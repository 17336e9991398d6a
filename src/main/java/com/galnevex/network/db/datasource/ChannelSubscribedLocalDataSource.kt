/*
 * Room-backed store for subscribed channels that converts between domain ChannelReference objects
 * and RChannelSubscribed rows through ChannelSubscribedDao.
 */
package com.galnevex.network.db.datasource

import com.galnevex.common.domain.channel.ChannelReference
import com.galnevex.network.db.dao.ChannelSubscribedDao
import com.galnevex.network.db.model.RChannelSubscribed

internal class ChannelSubscribedLocalDataSource(
    private val channelSubscribedDao: ChannelSubscribedDao
): ChannelSubscribedInterface {

    /**
     * Converts every stored row to a ChannelReference and returns a new mutable list, so callers
     * can change it without touching the database.
     */
    override fun getChannelsSubscribed(): MutableList<ChannelReference> {
        return channelSubscribedDao.getChannelsSubscribed().map { it.toDomain() }.toMutableList()
    }

    override fun updateChannelsSubscribed(channels: List<ChannelReference>) {
        // Inserts all channels in one vararg call without deleting existing rows first;
        // removeAllChannelsSubscribed is the only delete here.
        channelSubscribedDao.insertAll(*channels.map { RChannelSubscribed.run { it.toDBModel() } }.toTypedArray())
    }

    override fun removeAllChannelsSubscribed() {
        channelSubscribedDao.deleteAll()
    }
}
