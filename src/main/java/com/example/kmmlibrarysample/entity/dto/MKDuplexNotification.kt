package com.example.kmmlibrarysample.entity.dto

import com.example.kmmlibrarysample.entity.domain.common.VOBootstrapData
import com.example.kmmlibrarysample.helper.Controller
import com.example.kmmlibrarysample.network.datasource.LiveDataSource
import com.example.kmmlibrarysample.storage.LocalStorageManager
import com.example.kmmlibrarysample.entity.domain.common.VONotification
import com.example.kmmlibrarysample.helper.EASParser
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * Changes the shared Controller.bootstrap in place, then saves it.
 */
suspend fun addGroupDuplex(contentParsed: MKContentDuplexChannelMapGroup) {
    val localStorageManager = LocalStorageManager()
    val voBootstrapData = Controller.bootstrap
    // Non-numeric or missing data keeps the current channelMapID.
    contentParsed.data?.toIntOrNull()?.let { bootstrapDataChannelMapGroupID ->
        voBootstrapData.channelMapID = bootstrapDataChannelMapGroupID
    }
    contentParsed.name?.let { channelMapGroupName ->
        voBootstrapData.channelMapGroupName = channelMapGroupName
    }

    localStorageManager.saveBootstrapData(Json.encodeToString(voBootstrapData))
    // Reset the channel timestamp and cache after saving the new group.
    Controller.updatedChannelUtc = -1L
    LiveDataSource().resetChannelsCache()
}

/**
 * One duplex WebSocket frame: the kind of message, its content (JSON text, or the EAS alert text)
 * and the continuation token for the next reconnect.
 */
@Serializable
data class MKDuplexNotification(
    val continuationToken: String? = null,
    val messageType: String? = null,
    val content: String? = null
) {
    /**
     * Hands the app-facing notification to completion (null for a kind that shows nothing). A
     * channel-map group change is applied to the stored bootstrap first.
     */
    fun toDomain(completion: (VONotification?) -> Unit) {
        val text = content ?: return completion(null)
        val json = Json { ignoreUnknownKeys = true; isLenient = true }
        when (messageType) {
            "Reminder" -> completion(json.decodeFromString<MKContentDuplexReminders>(text).toDomain())
            "EAS" -> completion(EASParser().parseData(text))
            "DeviceDeleted" -> completion(json.decodeFromString<MKContentDuplexDeviceDeletedNotification>(text).toDomain())
            "Reboot" -> completion(json.decodeFromString<MKContentDuplexReboot>(text).toDomain())
            "ChannelMapGroup" -> GlobalScope.launch {
                addGroupDuplex(json.decodeFromString<MKContentDuplexChannelMapGroup>(text))
                completion(VONotification(type = "ChannelMapGroupChanged"))
            }
            else -> completion(null)
        }
    }
}
