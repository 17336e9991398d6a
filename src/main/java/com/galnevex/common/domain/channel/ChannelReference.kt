/*
 * Holds one channel id, empty by default, as a mutable reference value.
 */
package com.galnevex.common.domain.channel

data class ChannelReference(
    var channelId: String = ""
)
