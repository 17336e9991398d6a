package com.example.kmmlibrarysample.network.datasource

import com.example.kmmlibrarysample.entity.domain.common.VOExceptionObject
import com.example.kmmlibrarysample.entity.domain.common.VOMetadata
import com.example.kmmlibrarysample.entity.domain.response.ApiResponse
import com.example.kmmlibrarysample.entity.domain.response.VOExceptionResponse
import com.example.kmmlibrarysample.helper.Controller
import com.example.kmmlibrarysample.network.ResultAPI
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.datetime.Clock

/**
 * Suspend function that fetches channel list and subscribed channels concurrently,
 * updates the channel cache and applies [filters]. Publishes the result via [resp]
 * and resets the channel-map refresh timer.
 *
 * @param resp Mutable reference that will hold the resulting [ApiResponse].
 * @param filters Filters passed on to [filterBy].
 */
internal suspend fun LiveDataSource.fetchChannels(
    resp: Ref.ObjectRef<ApiResponse>,
    filters: String?
) = coroutineScope {
    // Both requests start before either is awaited, so they run concurrently; inside
    // coroutineScope, an exception thrown by one cancels the other.
    val channelsDtoDeferred = async { api.getChannelsDto() }
    val subscribedChannelsDeferred = async { api.getSubscribedChannels() }

    val channelsDTO = channelsDtoDeferred.await()
    val subChannelsListDTO = subscribedChannelsDeferred.await()

    // Only a failed channel list produces an exception response; a failed subscription fetch still
    // updates the cache, with null subscriptions.
    resp.element = when (channelsDTO) {
        is ResultAPI.Success -> updateChannelCache(channelsDTO.value, (subChannelsListDTO as? ResultAPI.Success)?.value).filterBy(filters.orEmpty())
        is ResultAPI.Failure -> VOExceptionResponse(
            VOMetadata("GetChannelsList", timestamp = Clock.System.now().toEpochMilliseconds()),
            VOExceptionObject(
                status = "FAILURE",
                apiMessage = channelsDTO.failure.message,
                httpStatusCode = channelsDTO.failure.httpStatusCode
            )
        )
    }
    // This runs on both success and failure. The refresh time is in seconds, so 300 becomes 300000
    // ms.
    Controller.channelMapTimerJob.resetTimer(Controller.channelMapRefreshTime * 1000L)
}
