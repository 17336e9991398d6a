/*
 * Wraps the DVR recording service calls into the app's response objects, tagging each one with a
 * metadata record that names the request and the time it started, and turning any failed call into
 * an exception response with status "FAILURE". Subscription groups fetched from the service are
 * stored in Controller together with the time they were saved, and reads within the cache window
 * reuse that copy instead of calling the service again. Most calls that change a recording then
 * refresh that cache in a fire-and-forget coroutine, so a read made right after them may still see
 * the old groups. Many methods read Controller.store, and others read Controller.dvrEnabled or
 * Controller.bootstrap, so these must be set before the methods are called.
 */
package com.example.kmmlibrarysample.network.datasource

import com.example.kmmlibrarysample.entity.domain.ResultResponse
import com.example.kmmlibrarysample.entity.domain.common.VOExceptionObject
import com.example.kmmlibrarysample.entity.domain.common.VOMetadata
import com.example.kmmlibrarysample.entity.domain.common.VOVideoTvShowSeason
import com.example.kmmlibrarysample.entity.domain.response.ApiResponse
import com.example.kmmlibrarysample.entity.domain.response.OMRecordingEpisodesResponse
import com.example.kmmlibrarysample.entity.domain.response.VOBooleanResponse
import com.example.kmmlibrarysample.entity.domain.response.VODvrConfigResponse
import com.example.kmmlibrarysample.entity.domain.response.VOExceptionResponse
import com.example.kmmlibrarysample.entity.domain.response.VOGetDvrInfoResponse
import com.example.kmmlibrarysample.entity.domain.response.VONewRecordResponse
import com.example.kmmlibrarysample.entity.domain.response.VOResponse
import com.example.kmmlibrarysample.entity.dto.MKDvrSubsGroupsResponse
import com.example.kmmlibrarysample.entity.dto.common.MKSubscriptionItem
import com.example.kmmlibrarysample.extension.toSubsId
import com.example.kmmlibrarysample.extension.toSubsItemId
import com.example.kmmlibrarysample.helper.Controller
import com.example.kmmlibrarysample.helper.Times
import com.example.kmmlibrarysample.network.ResultAPI
import com.example.kmmlibrarysample.network.request.GetSubsGroupsRequest
import com.example.kmmlibrarysample.network.request.GetUpcomingEventsRequest
import com.example.kmmlibrarysample.network.request.StopRecordingRequest
import com.example.kmmlibrarysample.network.request.SubscriptionsEditRequest
import com.example.kmmlibrarysample.network.request.SubscriptionsRequest
import com.example.kmmlibrarysample.network.request.common.Request
import com.example.kmmlibrarysample.network.service.CatalogService
import com.example.kmmlibrarysample.network.service.DvrService
import com.example.kmmlibrarysample.network.service.LiveService
import com.example.kmmlibrarysample.storage.LocalStorageManager
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.datetime.Clock

/**
 * Each instance creates its own service clients, but the cached groups and their timestamp live in
 * Controller, so all instances read and write the same cache.
 */
class DvrDataSource {
    private val api = DvrService()
    private val catalogApi = CatalogService()
    private val liveApi = LiveService()
    private val storageManager = LocalStorageManager()

    suspend fun getSubscriptionGroups(
        request: Request
    ): ApiResponse {
        val metadata = VOMetadata(
            request = "getSubscriptionGroups",
            timestamp = Clock.System.now().toEpochMilliseconds()
        )
        // Always calls the service, whatever the cache age. On success it stores the raw response,
        // which also restarts the cache timer, before mapping it to the domain object. A failure
        // leaves the cache untouched.
        return when (val result = api.getSubscriptionGroups(request.toParam())) {
            is ResultAPI.Success -> {
                saveSubscriptionsGroupsData(result.value)
                VOGetDvrInfoResponse(metadata, result.value.toDomain())
            }
            is ResultAPI.Failure -> {
                VOExceptionResponse(
                    metadata, VOExceptionObject(
                        apiMessage = result.failure.message,
                        status = "FAILURE",
                        httpStatusCode = result.failure.httpStatusCode,
                    )
                )
            }
        }
    }

    suspend fun getSubscriptionGroupsCache(
        programId: String?,
        channelId: String?,
        startDate: Long?
    ): MKDvrSubsGroupsResponse? {
        // Returns null without reading the cache when DVR is off or the channel or start time is
        // missing. A channel of "0" or a start time of 0 counts as missing, so channelId "0" with
        // any start yields null.
        if (!Controller.dvrEnabled || channelId == null || channelId == "0" || startDate == null || startDate == 0L) return null
        var cacheData = getSubscriptionGroupsCacheData()
        // The item is looked up by program id (empty when null), channel and start time as a
        // decimal string. The check is true only when the cached item still says "Scheduled"
        // although its start time is at or before now, for example start 1000 and now 2000, so the
        // cached status may be out of date.
        val isRecordingScheduledAndNotStarted = (cacheData?.getItemStatus(programId.orEmpty(), channelId, startDate.toString())
            == "Scheduled") && (startDate <= Clock.System.now().toEpochMilliseconds())
        if (isRecordingScheduledAndNotStarted) {
            // This refetch is not saved through saveSubscriptionsGroupsData, so the stored groups
            // and timer stay as they were. On failure it returns null rather than falling back to
            // the older cached data.
            val refreshedData = api.getSubscriptionGroups(
                params = GetSubsGroupsRequest(
                    storeId = Controller.store,
                ).toParam()
            )
            cacheData = if (refreshedData is ResultAPI.Success) refreshedData.value else null
        }
        return cacheData
    }

    private suspend fun getSubscriptionGroupsCacheData(): MKDvrSubsGroupsResponse? {
        // Cached groups are reused for five minutes after the last request
        val cacheData = if (Controller.subscriptionsRequestTimer.plus(Times.RECORDING_TIME)
            > Clock.System.now().toEpochMilliseconds()
        ) {
            Controller.subscriptionsGroups
        } else {
            val result = api.getSubscriptionGroups(
                params = GetSubsGroupsRequest(
                    storeId = Controller.store,
                ).toParam()
            )
            if (result is ResultAPI.Success) {
                // apply saves the response and hands back the same object, and the return leaves
                // the function at once with the fresh data.
                return result.value.apply { saveSubscriptionsGroupsData(this) }
            }
            null
        }
        return cacheData
    }

    fun updateSubsGroupCache() {
        // GlobalScope means the caller does not wait and the coroutine is tied to no lifecycle.
        // Its mapped response is discarded, so the only effect is the cache update, and a failure
        // just leaves the cache as it was.
        GlobalScope.launch {
            this@DvrDataSource.getSubscriptionGroups(
                GetSubsGroupsRequest(
                    storeId = Controller.store
                )
            )
        }

    }

    suspend fun createNewRecord(
        request: SubscriptionsRequest
    ): ApiResponse {
        val metadata = VOMetadata(
            request = "CreateNewRecord",
            timestamp = Clock.System.now().toEpochMilliseconds()
        )
        // The request goes to the service as it is, not through toParam. Its settings start time,
        // which may be null, is passed on to the mapper for the new record.
        return when (val result = api.createNewRecord(request)) {
            is ResultAPI.Success -> {
                updateSubsGroupCache()
                VONewRecordResponse(metadata, result.value.toDomain(request.settings?.startUtc))
            }

            is ResultAPI.Failure -> {
                VOExceptionResponse(
                    metadata, VOExceptionObject(
                        apiMessage = result.failure.message,
                        status = "FAILURE",
                        httpStatusCode = result.failure.httpStatusCode,
                    )
                )
            }
        }
    }

    suspend fun getNewRecordConfig(
        id: String,
        channelNumber: String?,
        startDate: Long?
    ): ApiResponse {
        val metadata = VOMetadata(
            request = "GetNewRecordConfig",
            timestamp = Clock.System.now().toEpochMilliseconds()
        )
        val result = api.getNewRecordConfig(id)
        // A failed options call ends the method before the event details are fetched or
        // Controller.dvrSubscription is touched.
        if (result is ResultAPI.Failure) return VOExceptionResponse(
            metadata, VOExceptionObject(
                apiMessage = result.failure.message,
                status = "FAILURE",
                httpStatusCode = result.failure.httpStatusCode,
            )
        )

        // The failure case has already returned, so the cast relies on Success being the only
        // other result.
        val optionsResult = (result as ResultAPI.Success).value

        val eventDetailResult = catalogApi.getEventDetailInfo(id)

        // The event details are optional: if that call fails, the configuration is still built
        // with null program info.
        val eventDetailInfoResponse =
            if (eventDetailResult is ResultAPI.Success) eventDetailResult.value else null
        // Controller.dvrSubscription is first set with no recording id, so it holds a body even
        // when the series lookup below fails or finds nothing.
        Controller.dvrSubscription = optionsResult.toDvrRequestBody(
            programInfo = eventDetailInfoResponse,
            recordingId = null,
            channelNumber = channelNumber,
            startDate = startDate
        )
        val seriesId = eventDetailInfoResponse?.seriesId
        if (eventDetailInfoResponse != null && seriesId != null) {
            // This fresh fetch is saved to the cache. The request body is rebuilt using the id of
            // the first group with the same seriesId and a definition of "SingleProgram", if there
            // is one.
            val result = api.getSubscriptionGroups(
                params = GetSubsGroupsRequest(
                    storeId = Controller.store,
                ).toParam()
            )
            if (result is ResultAPI.Success) {
                saveSubscriptionsGroupsData(result.value)
                result.value.subscriptionGroups?.filter {
                    seriesId == it.seriesId && it.definition == "SingleProgram"
                }?.firstOrNull()?.let {
                    Controller.dvrSubscription = optionsResult.toDvrRequestBody(
                        programInfo = eventDetailInfoResponse,
                        recordingId = it.id,
                        channelNumber = channelNumber,
                        startDate = startDate
                    )
                }
            }
        }
        // The returned configuration does not depend on the series lookup; only
        // Controller.dvrSubscription does.
        return VODvrConfigResponse(
            metadata, optionsResult.toNewRecordConfig(
                programInfo = eventDetailInfoResponse, channelNumber = channelNumber, startDate = startDate
            )
        )
    }

    suspend fun getEditRecordConfig(
        recordingId: String,
        recordingItemId: String?,
    ): ApiResponse {
        val metadata = VOMetadata(
            request = "GetEditRecordConfig",
            timestamp = Clock.System.now().toEpochMilliseconds()
        )
        // Editing always fetches fresh groups instead of using the cache, and the result is saved
        // for later reads.
        val allRecordingsResult = api.getSubscriptionGroups(
            params = GetSubsGroupsRequest(
                storeId = Controller.store,
            ).toParam()
        )
        if (allRecordingsResult is ResultAPI.Failure) {
            return VOExceptionResponse(
                metadata, VOExceptionObject(
                    apiMessage = allRecordingsResult.failure.message,
                    status = "FAILURE",
                    httpStatusCode = allRecordingsResult.failure.httpStatusCode,
                )
            )
        }
        val allRecords =
            (allRecordingsResult as ResultAPI.Success).apply { saveSubscriptionsGroupsData(value) }.value
        // The first group whose id matches is used. If none matches, the method returns an empty
        // configuration list.
        val recording = allRecords.subscriptionGroups?.filter { it.id == recordingId }?.firstOrNull()
        val seriesId = recording?.seriesId
        var channelInfo = null as List<String>?
        if (recording != null && seriesId != null) {
            // Channel choices come from the series' upcoming events as numbers turned into strings
            // with duplicates removed, so events on 5, 5 and 7 give ["5","7"]. A failed call
            // leaves channelInfo null, and the configuration is built without channel actions.
            when (val scheduledEventsResult = liveApi.getUpcomingEvents(
                eventId = seriesId, isSeries = true,
                params = GetUpcomingEventsRequest(
                    Controller.bootstrap.rightsGroupIDS, Controller.store, null, null
                ).toParam()
            )) {
                is ResultAPI.Success -> channelInfo =
                    scheduledEventsResult.value.map { it.channelNumber.toString() }.distinct()

                is ResultAPI.Failure -> {}
            }
        }
        return VODvrConfigResponse(
            metadata, recording?.toEditRecordConfig(
                recordingItemId = recordingItemId, channelActions = channelInfo
            ) ?: listOf()
        )
    }

    suspend fun editRecording(
        recordingSeriesId: String,
        id: String,
        body: SubscriptionsEditRequest
    ): ApiResponse {
        val metadata = VOMetadata(
            request = "EditRecording",
            timestamp = Clock.System.now().toEpochMilliseconds()
        )
        // On success the background cache refresh starts and a plain SUCCESS result is returned
        // without waiting for it.
        return when (val editRecordingResponse = api.editRecording(id, body)) {
            is ResultAPI.Success -> {
                updateSubsGroupCache()
                VOResponse(metadata, ResultResponse(status = "SUCCESS"))
            }

            is ResultAPI.Failure -> VOExceptionResponse(
                metadata, VOExceptionObject(
                    apiMessage = editRecordingResponse.failure.message,
                    status = "FAILURE",
                    httpStatusCode = editRecordingResponse.failure.httpStatusCode,
                )
            )
        }
    }

    suspend fun editItemRecording(
        id: String,
        body: SubscriptionsEditRequest
    ): ApiResponse {
        val metadata = VOMetadata(
            request = "EditItemRecording",
            timestamp = Clock.System.now().toEpochMilliseconds()
        )
        // Same flow as editRecording, but it targets a single recording item through
        // editItemRecording.
        return when (val editRecordingResponse = api.editItemRecording(id, body)) {
            is ResultAPI.Success -> {
                updateSubsGroupCache()
                VOResponse(metadata, ResultResponse(status = "SUCCESS"))
            }

            is ResultAPI.Failure -> VOExceptionResponse(
                metadata, VOExceptionObject(
                    apiMessage = editRecordingResponse.failure.message,
                    status = "FAILURE",
                    httpStatusCode = editRecordingResponse.failure.httpStatusCode,
                )
            )
        }
    }

    suspend fun deleteRecording(
        recordingId: String,
        recordingItemId: String?
    ): ApiResponse {
        val metadata = VOMetadata(
            request = "deleteRecording",
            timestamp = Clock.System.now().toEpochMilliseconds()
        )
        // With an item id the body lists only that item. Without one it starts as a list holding
        // an empty string, which the lookup below replaces.
        val body = StopRecordingRequest(
            subscriptionId = recordingId,
            subscriptionItemIds = listOf(recordingItemId ?: ""),
        )
        // With no item id, the whole subscription is targeted. The item list becomes the ids of
        // every item in the matching group whose state is not "Scheduled", so items A Recorded, B
        // Scheduled and C Recording give [A, C]. A null item id becomes "", and if no group
        // matches, the list becomes null.
        if (recordingItemId == null) {
            val result = api.getSubscriptionGroups(
                params = GetSubsGroupsRequest(
                    storeId = Controller.store
                ).toParam()
            )
            if (result is ResultAPI.Success) {
                saveSubscriptionsGroupsData(result.value)
                body.subscriptionItemIds =
                    result.value.subscriptionGroups?.filter { it.id == recordingId }?.firstOrNull()
                        ?.subscriptionItems
                        ?.filter { it.itemState != "Scheduled" }
                        ?.map { it.id.orEmpty() }
                        ?.toList()
                body.isSeries = true
            } else if (result is ResultAPI.Failure) {
                return VOExceptionResponse(
                    metadata, VOExceptionObject(
                        apiMessage = result.failure.message,
                        status = "FAILURE",
                        httpStatusCode = result.failure.httpStatusCode,
                    )
                )
            }
        }
        // The body is converted to the delete request only after the item list and isSeries have
        // been settled above.
        return when (val deleteRecordingResponse = api.deleteRecording(body.toRecordingToDeleteRequest())) {
            is ResultAPI.Success -> {
                updateSubsGroupCache()
                VOBooleanResponse(metadata, deleteRecordingResponse.value)
            }

            is ResultAPI.Failure -> VOExceptionResponse(
                metadata, VOExceptionObject(
                    apiMessage = deleteRecordingResponse.failure.message,
                    status = "FAILURE",
                    httpStatusCode = deleteRecordingResponse.failure.httpStatusCode,
                )
            )
        }
    }

    suspend fun cancelRecording(
        recordingId: String?,
        recordingItemId: String?
    ): ApiResponse {
        val metadata = VOMetadata(
            request = "cancelRecording",
            timestamp = Clock.System.now().toEpochMilliseconds()
        )
        // The body starts out filled in both forms, as single ids and as lists. Without an item id
        // it goes straight to cancel with subscriptionIds holding recordingId (empty when null)
        // and an empty item list.
        val body = StopRecordingRequest(
            subscriptionId = recordingId,
            subscriptionItemId = recordingItemId,
            subscriptionItemIds = if (recordingItemId != null) listOf(recordingItemId) else listOf(),
            subscriptionIds = listOfNotNull(recordingId)
        )
        if (recordingItemId != null) {
            val result = api.getSubscriptionGroups(
                params = GetSubsGroupsRequest(
                    storeId = Controller.store
                ).toParam()
            )
            if (result is ResultAPI.Success) {
                saveSubscriptionsGroupsData(result.value)
                val recording =
                    result.value.subscriptionGroups?.filter { it.id == recordingId }?.firstOrNull()
                val recordingItem =
                    recording?.subscriptionItems?.filter { it.id == recordingItemId }?.firstOrNull()
                // An item that is currently Recording is stopped rather than cancelled. Only the
                // single ids are sent, with both lists set to null, and this path returns without
                // refreshing the cache.
                if (recordingItem?.itemState == "Recording") {
                    body.subscriptionIds = null
                    body.subscriptionItemIds = null
                    return when (val stopRecordingResponse = api.stopRecording(body)) {
                        is ResultAPI.Success -> VOBooleanResponse(
                            metadata,
                            stopRecordingResponse.value
                        )

                        is ResultAPI.Failure -> VOExceptionResponse(
                            metadata, VOExceptionObject(
                                apiMessage = stopRecordingResponse.failure.message,
                                status = "FAILURE",
                                httpStatusCode = stopRecordingResponse.failure.httpStatusCode,
                            )
                        )
                    }
                }
                // Any other state, or a group or item not found in the response, leads to an
                // item-level cancel: the item list keeps its single id, the subscription list is
                // empty, and both single ids are cleared.
                body.subscriptionIds = listOf()
                body.subscriptionId = null
                body.subscriptionItemId = null
            } else if (result is ResultAPI.Failure) {
                return VOExceptionResponse(
                    metadata, VOExceptionObject(
                        apiMessage = result.failure.message,
                        status = "FAILURE",
                        httpStatusCode = result.failure.httpStatusCode,
                    )
                )
            }
        }

        return when (val cancelRecordingResponse = api.cancelRecording(body)) {
            is ResultAPI.Success -> {
                updateSubsGroupCache()
                VOBooleanResponse(metadata, cancelRecordingResponse.value)
            }

            is ResultAPI.Failure -> VOExceptionResponse(
                metadata, VOExceptionObject(
                    apiMessage = cancelRecordingResponse.failure.message,
                    status = "FAILURE",
                    httpStatusCode = cancelRecordingResponse.failure.httpStatusCode,
                )
            )
        }
    }

    suspend fun getRecordingSeasonIdList(recordingId: String?, filters: String?): List<VOVideoTvShowSeason>? {
        // Reads through the cache, so it returns null if the cache has expired and the fresh fetch
        // fails. A null recordingId is matched as an empty string.
        val groups = getSubscriptionGroupsCacheData()
        return groups?.toSeasonIdsList(recordingId.orEmpty(), filters)
    }

    suspend fun getRecordingEpisodesList(
        recordingId: String?,
        seasonId: String?,
        filters: String?
    ): ApiResponse {
        val metadata = VOMetadata(
            request = "getRecordingEpisodesList",
            timestamp = Clock.System.now().toEpochMilliseconds()
        )
        // If the groups cannot be obtained, a fixed error is returned with message "error" and
        // code "400" instead of the service's own failure.
        val groups = getSubscriptionGroupsCacheData()
        return groups?.let {
            OMRecordingEpisodesResponse(
                metadata = metadata,
                response = it.toEpisodesList(recordingId.orEmpty(), seasonId.orEmpty(), filters)
            )
        }
            ?: VOExceptionResponse(
                metadata, VOExceptionObject(
                    apiMessage = "error", status = "FAILURE", httpStatusCode = "400"
                )
            )
    }

    /**
     * Every successful fetch that passes through here restarts the cache window, because the timer
     * and the data are always set together.
     */
    private fun saveSubscriptionsGroupsData(subsGroups: MKDvrSubsGroupsResponse) {
        Controller.subscriptionsRequestTimer = Clock.System.now().toEpochMilliseconds()
        Controller.subscriptionsGroups = subsGroups
    }

    suspend fun getRecordingPlayInfo(recordingId: String, recordingItemId: String?): MKSubscriptionItem? {
        val groups = getSubscriptionGroupsCacheData()
        // Picks the first group and then the first item with matching ids. A null recordingItemId
        // matches only items whose id is also null.
        return groups?.subscriptionGroups?.filter { it.id == recordingId }?.firstOrNull()
            ?.subscriptionItems?.filter { it.id == recordingItemId }?.firstOrNull()
    }

    suspend fun getRecordingSubscriptionItem(recordingCombinedId: String?): MKSubscriptionItem? {
        // Only ids containing "---" are split into subscription and item ids. A null id or one
        // without the separator returns null without any cache or network access.
        return if (recordingCombinedId?.contains("---") == true) {
            getRecordingPlayInfo(recordingCombinedId.toSubsId(), recordingCombinedId.toSubsItemId())
        } else null
    }
}
