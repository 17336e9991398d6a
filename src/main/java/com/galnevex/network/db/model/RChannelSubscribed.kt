package com.galnevex.network.db.model

import com.galnevex.common.domain.channel.ChannelReference

/**
 * Keeps only the channel id and converts both ways with ChannelReference.
 */
data class RChannelSubscribed(

    var channelId: String = ""

) {
    fun toDomain() = ChannelReference(channelId = channelId)

    companion object {
        fun ChannelReference.toDBModel() = RChannelSubscribed(channelId = channelId)
    }

}
