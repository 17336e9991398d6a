/*
 * Stores subscribed channel ids in table channels_subscribed, one row per channelId, mapped to and
 * from ChannelReference.
 */
package com.galnevex.network.db.model

import androidx.room.Entity

import com.galnevex.common.domain.channel.ChannelReference

@Entity(tableName = "channels_subscribed", primaryKeys = ["channelId"])
data class RChannelSubscribed(

    var channelId: String = ""

) {
    fun toDomain() = ChannelReference(channelId = channelId)

    companion object {
        fun ChannelReference.toDBModel() = RChannelSubscribed(channelId = channelId)
    }

}
