/*
 * Wraps DVR recording calls so that each suspend method builds a request from its arguments and
 * from shared state in Controller, awaits the matching DvrDataSource call, and returns the
 * response serialized to a JSON string with kotlinx Json. Controller supplies the store id, the
 * request bodies built from settings strings and the recording series id, so that state must be in
 * place before these methods run. Some nullable ids are turned into empty strings with orEmpty
 * before the datasource call, and others are passed on unchanged.
 */
package com.example.kmmlibrarysample.network.repository

import com.example.kmmlibrarysample.entity.domain.response.ApiResponse
import com.example.kmmlibrarysample.helper.Controller
import com.example.kmmlibrarysample.network.datasource.DvrDataSource
import com.example.kmmlibrarysample.network.request.GetSubsGroupsRequest
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * Each repository instance creates its own DvrDataSource and holds no other state.
 */
internal class DvrRepository {
    private val datasource = DvrDataSource()

    suspend fun getSubscriptionGroups(
        type_filter: String?,
        state_filter: String?,
        orderBy: String?
    ): String {
        // The store id is read from Controller.store at call time rather than taken from the
        // caller, and the three filters pass through unchanged, null included.
        val resp = datasource.getSubscriptionGroups(
            request = GetSubsGroupsRequest(
                type_filter = type_filter,
                state_filter = state_filter,
                orderBy = orderBy,
                storeId = Controller.store
            )
        )
        return Json.encodeToString(resp)
    }

    suspend fun createNewRecord(
        settings: List<String>,
    ): String {
        // Controller turns the settings strings into the request body.
        val request = Controller.getNewDvrRequestBody(settings)
        val resp = datasource.createNewRecord(
            request = request
        )
        return Json.encodeToString(resp)
    }

    suspend fun getNewRecordConfig(
        id: String?,
        recordingId: String?,
        recordingItemId: String?,
        channelNumber: String?,
        startDate: Long?,
    ): String {
        // An existing recording loads its edit config instead of a new one
        if (recordingId != null){
            // recordingItemId may still be null here and is forwarded as is.
            val resp = datasource.getEditRecordConfig(
                recordingId = recordingId,
                recordingItemId = recordingItemId,
            )
            return Json.encodeToString(resp)
        }
        // This is reached only when recordingId is null, and a null id is sent as an empty string.
        val resp = datasource.getNewRecordConfig(
            id = id.orEmpty(),
            channelNumber = channelNumber,
            startDate = startDate
        )
        return Json.encodeToString(resp)
    }

    suspend fun editRecording(
        recordingId: String?,
        recordingItemId: String?,
        settings: List<String>,
    ): String {
        // Assigned exactly once, in whichever branch runs.
        val resp: ApiResponse
        // Single programs are edited per item, everything else per series
        if (settings.contains("Definition|SingleProgram")){
            val request = Controller.getEditSettings(settings)
            resp = datasource.editItemRecording(
                id = recordingItemId.orEmpty(),
                body = request
            )
        }
        else{
            // The series id comes from Controller state, and null becomes an empty string.
            val recordingSeriesId = Controller.getRecordingSeriesId()
            val request = Controller.getEditSettings(settings)
            resp = datasource.editRecording(
                id = recordingId.orEmpty(),
                recordingSeriesId = recordingSeriesId.orEmpty(),
                body = request
            )
        }

        return Json.encodeToString(resp)
    }

    suspend fun deleteRecording(
        subscriptionId: String?,
        recordingItemId: String?,
    ): String {
        // The subscriptionId is sent as the recordingId, with null becoming an empty string.
        val resp = datasource.deleteRecording(
            recordingId = subscriptionId.orEmpty(),
            recordingItemId = recordingItemId
        )
        return Json.encodeToString(resp)
    }

    suspend fun cancelRecording(
        subscriptionId: String?,
        recordingItemId: String?,
    ): String {
        // Unlike deleteRecording, a null subscriptionId is passed on as null here.
        val resp = datasource.cancelRecording(
            recordingId = subscriptionId,
            recordingItemId = recordingItemId
        )
        return Json.encodeToString(resp)
    }

    suspend fun getRecordingEpisodesList(
        recordingId: String?,
        seasonId: String?,
        filters: String?,
    ): String {
        // The arguments are positional, so their order must match the datasource parameters.
        val resp = datasource.getRecordingEpisodesList(
            recordingId,
            seasonId,
            filters
        )
        return Json.encodeToString(resp)
    }

}
