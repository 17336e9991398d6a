package com.example.kmmlibrarysample.entity.dto

import com.example.kmmlibrarysample.entity.domain.common.VOBootstrapData
import com.example.kmmlibrarysample.helper.Controller
import com.example.kmmlibrarysample.network.datasource.LiveDataSource
import com.example.kmmlibrarysample.storage.LocalStorageManager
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
