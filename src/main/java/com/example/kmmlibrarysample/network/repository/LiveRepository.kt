/*
 * Live TV facade over LiveDataSource: most methods forward to the data source and serialize its
 * result to JSON text, while getEpg and getDefaultProgram return domain objects unchanged. getEpg
 * first splits the requested time range into slots. getLiveToken picks a token source by player
 * code, and getUpcomingEvents builds its request from Controller's shared bootstrap and store
 * values.
 */
package com.example.kmmlibrarysample.network.repository

import com.example.kmmlibrarysample.entity.domain.common.VOProgram
import com.example.kmmlibrarysample.entity.domain.response.VOProgramLists
import com.example.kmmlibrarysample.helper.Controller
import com.example.kmmlibrarysample.helper.DateSlotConverter
import com.example.kmmlibrarysample.network.datasource.LiveDataSource
import com.example.kmmlibrarysample.network.request.GetUpcomingEventsRequest
import com.example.kmmlibrarysample.storage.LocalStorageManager
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class LiveRepository {
    private val datasource = LiveDataSource()
    private val localStorage = LocalStorageManager()

    suspend fun getChannels(filters: String? = null): String {
        // With no filter given, the fixed default filter string is sent instead.
        return Json.encodeToString(datasource.getChannels(filters ?: "ghost|false"))
    }

    suspend fun getSubscribedChannels(): String {
        return Json.encodeToString(datasource.getSubscribedChannelList())
    }

    suspend fun getEpg(channelIds: String, startTime: String, endTime: String): VOProgramLists {
        // The slots come from the same start and end strings that are also passed on, so the data
        // source receives both forms.
        val slots = DateSlotConverter().convert(startTime, endTime)
        return datasource.getEpg(channelIds, slots, startTime, endTime)
    }

    suspend  fun getInitialEpg() {
        return datasource.getInitialEpg()
    }

    suspend fun getLivePlayingInfo(channelId: String): String {
        return Json.encodeToString(datasource.getLivePlayingInfo(channelId))
    }

    suspend fun getUpcomingEvents(eventId: String, isSeries: Boolean): String {
        return Json.encodeToString(
            datasource.fetchUpcomingEvent(
                eventId,
                isSeries,
                GetUpcomingEventsRequest(
                    Controller.bootstrap.rightsGroupIDS, Controller.store, null, null
                )
            )
        )
    }

    suspend fun getChannel(number: Int): String {
        return Json.encodeToString(datasource.getChannel(number))
    }

    suspend fun getLiveFilters(): String{
        return Json.encodeToString(datasource.getLiveFilters())
    }

    // Unknown players get an empty JSON object
    suspend fun getLiveToken(sdkPlayer: String, channelName: String?, uniqueEventId: String?): String {
        val baseHost = localStorage.getBaseHost() ?: ""
        var token = "{}"
        // Only MK, DIS and ESPN yield a token. For ESPN, a missing channel name or event id
        // becomes an empty string, and DIS always gets an empty second argument.
        when(sdkPlayer) {
            "MK" -> token = datasource.getMKSdkToken()
            "DIS" -> token = datasource.getDisneySdkToken(baseHost, "")
            "ESPN" -> token = datasource.getESPNSdkToken(baseHost, channelName.orEmpty(), uniqueEventId.orEmpty())
        }
        return token
    }

    fun startTimer() {
        return datasource.startTimer()
    }

    suspend fun getDefaultProgram(channelId : String) : List<VOProgram> {
        return datasource.getDefaultProgram(channelId);
    }
}
