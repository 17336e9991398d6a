/*
 * Contract for keeping subscribed channel references: read them as a mutable list, replace or
 * update them in a batch, and clear them.
 */
package com.galnevex.network.db.datasource

import com.galnevex.common.domain.channel.ChannelReference

interface ChannelSubscribedInterface {
    fun getChannelsSubscribed(): MutableList<ChannelReference>
    fun updateChannelsSubscribed(channels: List<ChannelReference>)
    fun removeAllChannelsSubscribed()
}
