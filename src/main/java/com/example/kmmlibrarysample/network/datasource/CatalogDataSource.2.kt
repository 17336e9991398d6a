package com.example.kmmlibrarysample.network.datasource

import com.example.kmmlibrarysample.entity.domain.common.VOExceptionObject
import com.example.kmmlibrarysample.entity.domain.common.VOMetadata
import com.example.kmmlibrarysample.entity.domain.common.VOVideoPlayingInfo
import com.example.kmmlibrarysample.entity.domain.response.ApiResponse
import com.example.kmmlibrarysample.entity.domain.response.VOExceptionResponse
import com.example.kmmlibrarysample.entity.domain.response.VOGetVideoAssetResponse
import com.example.kmmlibrarysample.entity.domain.response.VOGetVodPlayingInfo
import com.example.kmmlibrarysample.entity.dto.common.MKPlayAction
import com.example.kmmlibrarysample.extension.fromCombinedId
import com.example.kmmlibrarysample.network.ResultAPI
import com.example.kmmlibrarysample.network.request.common.Request
import com.example.kmmlibrarysample.network.service.CatalogService
import kotlinx.datetime.Clock

/**
 * Turns catalog and DVR lookups into ApiResponse values, and returns a ResultAPI.Failure as a
 * VOExceptionResponse instead of throwing it.
 */
class CatalogDataSource {

    private val api = CatalogService()
    private  val dvrDataSource = DvrDataSource()

    suspend fun getVodPlaybackInfo(
        id: String,
        deviceType: String,
        request: Request
    ): ApiResponse {

        // Taken before any lookup so that the success metadata starts when the request begins.
        val startTime = Clock.System.now().toEpochMilliseconds()

        // Ids containing "---" refer to recordings, which are resolved through the DVR data source
        if (id.contains("---")) {
            // Recording ids return before the catalog service is called, and a null subscription
            // item becomes a failure response with status code "404".
            val subscriptionItem = dvrDataSource.getRecordingSubscriptionItem(id = id)

            if (subscriptionItem != null) {
                // A recording success is tagged "GetEventPlayingInfo", while its failure keeps
                // "GetVodPlayingInfo".
                return VOGetVodPlayingInfo(
                    metadata = VOMetadata(method = "GetEventPlayingInfo", startTime = startTime),
                    response = subscriptionItem.toPlayInfo()
                )
            } else {
                return VOExceptionResponse(
                    metadata = VOMetadata(method = "GetVodPlayingInfo", startTime = Clock.System.now().toEpochMilliseconds()),
                    exception = VOExceptionObject(message = "Failed to get recording info", httpStatusCode = "404", status = "FAILURE")
                )
            }
        }

        val result = api.getVodPlaybackInfo(id, request.toParam())

        return when (result) {
            is ResultAPI.Success -> {
                // Defaults to the first play action of the first VOD, and is replaced below by the
                // first action whose fetchVideoProfileFor(deviceType) is true, so the default
                // stays when no action matches.
                var selectedPlayAction: MKPlayAction? =
                    result.value.vods?.firstOrNull()?.playActions?.firstOrNull()
                val playActions = result.value.vods?.firstOrNull()?.playActions
                if (playActions != null) {
                    val actionForDeviceType = playActions.firstOrNull { it.fetchVideoProfileFor(deviceType) }
                    if (actionForDeviceType != null) {
                        selectedPlayAction = actionForDeviceType
                    }
                }

                // A missing play action or video profile still gives a success response, carrying
                // an empty VOVideoPlayingInfo instead of an exception.
                val vodPlayingInfo = selectedPlayAction?.videoProfile?.toDomain(
                    eventId = result.value.vods?.firstOrNull()?.id ?: "",
                    restrictions = result.value.vods?.firstOrNull()?.playActions?.firstOrNull()?.restrictions,
                    showType = result.value.vods?.firstOrNull()?.catalogInfo?.showType,
                    showName = result.value.vods?.firstOrNull()?.catalogInfo?.name
                ) ?: VOVideoPlayingInfo()

                VOGetVodPlayingInfo(
                    metadata = VOMetadata(method = "GetVodPlayingInfo", startTime = startTime),
                    response = vodPlayingInfo
                )
            }
            is ResultAPI.Failure -> {
                // The message and status code are copied from the service failure.
                VOExceptionResponse(
                    metadata = VOMetadata(method = "GetVodPlayingInfo", startTime = Clock.System.now().toEpochMilliseconds()),
                    exception = VOExceptionObject(
                        message = result.failure.message,
                        httpStatusCode = result.failure.httpStatusCode,
                        status = "FAILURE"
                    )
                )
            }
        }
    }

    suspend fun fetchEventDetailInfo(eventId: String, channelId: String?, startDate: Long?, isFromSearch: Boolean?): ApiResponse {
        val startTime = Clock.System.now().toEpochMilliseconds()
        val result = getEventDetailInfo(eventId)

        return when (result) {
            is ResultAPI.Success -> {
                // The DVR cache and play options are looked up only after the event detail call
                // succeeds, and a null channelId stays null instead of going through
                // fromCombinedId.
                val activeRecordingOrder =
                    dvrDataSource.getSubscriptionGroupsCache(eventId,
                        channelId = channelId?.let { fromCombinedId(it) },
                        showStartTime = startDate)

                val programPlayOptions = getPlayOptions(eventId = eventId)
                val videoAsset = result.value.toDomain(
                    userPlayOptions = programPlayOptions,
                    subscriptionGroupDto = activeRecordingOrder,
                    channelId =  channelId?.let { fromCombinedId(it) },
                    showStartTime = startDate,
                    isFromSearch =  isFromSearch
                )

                VOGetVideoAssetResponse(
                    metadata = VOMetadata(method = "GetVideoAsset", startTime = startTime),
                    videoAssetInfo = videoAsset
                )
            }
            is ResultAPI.Failure -> {
                VOExceptionResponse(
                    metadata = VOMetadata(method = "GetVideoAsset", startTime = startTime),
                    exception = VOExceptionObject(
                        message = result.failure.message,
                        httpStatusCode = result.failure.httpStatusCode,
                        status = "FAILURE"
                    )
                )
            }
        }
    }

}
