package com.example.kmmlibrarysample.network.datasource

import com.example.kmmlibrarysample.entity.domain.common.VONotification
import com.example.kmmlibrarysample.network.client.WebSocketClient
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * Suspend function that sends a "ChannelMapGroupChanged" notification over the
 * WebSocket when [LiveDataSource.resetChannelsCache] returns true.
 */
internal suspend fun LiveDataSource.notifyChannelMapChanged() {
    // resetChannelsCache runs on every call, but the notification is sent only when it returns
    // true.
    if (resetChannelsCache()) {
        WebSocketClient.sendMessage(
            Json.encodeToString(
                VONotification(type = "ChannelMapGroupChanged")
            )
        )
    }
}
