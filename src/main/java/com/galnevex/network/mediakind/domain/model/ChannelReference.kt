package com.galnevex.network.mediakind.domain.model

import com.google.gson.annotations.SerializedName

data class ChannelReference(
    @SerializedName("externalChannelId")
    var channelId: String,
) {

    /**
     * Fully qualified because the domain type shares this class's simple name. The JSON
     * externalChannelId becomes channelId.
     */
    fun toDomain(): com.galnevex.common.domain.channel.ChannelReference {
        return com.galnevex.common.domain.channel.ChannelReference(
            channelId = this.channelId
        )
    }

}
