package com.example.kmmlibrarysample.network.datasource

import com.example.kmmlibrarysample.entity.domain.common.VOChannel
import com.example.kmmlibrarysample.entity.domain.common.VOExceptionObject
import com.example.kmmlibrarysample.entity.domain.common.VOMetadata
import com.example.kmmlibrarysample.entity.domain.response.ApiResponse
import com.example.kmmlibrarysample.entity.domain.response.VOChannelList
import com.example.kmmlibrarysample.entity.domain.response.VOExceptionResponse
import com.example.kmmlibrarysample.entity.domain.response.VOGetEpisodeListResponse
import com.example.kmmlibrarysample.entity.domain.response.VOGetSeasonsDetailResponse
import com.example.kmmlibrarysample.entity.domain.response.VOGetSerieDetailResponse
import com.example.kmmlibrarysample.entity.dto.common.MKScheduledEvent
import com.example.kmmlibrarysample.helper.CacheStorage
import com.example.kmmlibrarysample.helper.Controller
import com.example.kmmlibrarysample.network.ResultAPI
import com.example.kmmlibrarysample.network.request.common.Request
import com.example.kmmlibrarysample.network.service.CatalogService
import com.example.kmmlibrarysample.network.service.LiveService
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import kotlin.comparisons.compareBy

/**
 * Instances share state only through Controller; every series fetch replaces Controller.serieInfo
 * for all later calls.
 */
class CatalogDataSource {

    private val api = CatalogService()
    private val liveApi = LiveService()
    private  val dvrDataSource = DvrDataSource()

    /**
     * Actor: Service layer
     * Goal: to get the serie detail information and the first scheduled match
     *
     * @param seriesId the selected serieId
     * @param request the request used to build the query parameters
     * @return a domain VO, returns the VOGetSerieDetailResponse otherwise returns the ExceptionResponse
     */
    suspend fun fetchSeriesDetailInfo(seriesId: String, request: Request): ApiResponse {
        // Taken before the network calls, so an event that starts while they run does not count as
        // already started.
        val timestamp = Clock.System.now()
        val requestTime = timestamp.toEpochMilliseconds()

        // Controller.serieInfo must be set before updateSeriesScheduled, which writes into its
        // scheduled list; assigning it afterwards would discard the sorted events.
        return when (val getSerieDetailAPIResult = api.getSeriesDetail(seriesId, request.toParam())) {
            is ResultAPI.Success -> {
                // Save serieDetailInfo at Controller
                Controller.serieInfo = getSerieDetailAPIResult.value

                val channels = CacheStorage.getOrNull("channels_cache")?.takeIf { it.isNotEmpty() }?.
                                                let { Json.decodeFromString<VOChannelList>(it).response }
                                                    ?: emptyList()

                //Update scheduled
                updateSeriesScheduled(seriesId, request)

                //Take the first match of whole list already started on a non ghost channel
                val matchUpcoming = Controller.serieInfo?.let {
                    // This relies on updateSeriesScheduled having run first, so firstOrNull picks
                    // the earliest started event. An event whose station is missing from the
                    // channel cache is dropped, because a null isGhostChannel never equals false.
                    // An empty cache leaves matchUpcoming null. A malformed startUtc makes
                    // Instant.parse throw.
                    it.scheduled?.filter { event ->
                        event.startUtc != null
                            && requestTime >= Instant.parse(event.startUtc ?: "0").toEpochMilliseconds()
                            && channels.filter { channel -> channel.originalServiceId == event.stationId }
                                .firstOrNull()?.isGhostChannel == false
                    }
                }?.firstOrNull()

                VOGetSerieDetailResponse(
                    VOMetadata("GetVideoTvShowSeries", requestMilliseconds = requestTime),
                    getSerieDetailAPIResult.value.toSerieDomain(matchUpcoming)
                )
            }

            is ResultAPI.Failure -> {
                VOExceptionResponse(
                    VOMetadata("GetVideoTvShowSeries", requestMilliseconds = requestTime),
                    VOExceptionObject(
                        message = getSerieDetailAPIResult.failure.message,
                        status = "FAILURE",
                        httpStatusCode = getSerieDetailAPIResult.failure.httpStatusCode
                    )
                )
            }
        }
    }

    suspend fun fetchSeasonsInfo(seriesId: String, recordingId: String?, filters: String?, request: Request): ApiResponse {
        val timestamp = Clock.System.now()
        val requestTime = timestamp.toEpochMilliseconds()

        return when (val getSeasonsDetailAPIResult = api.getSeriesDetail(seriesId, request.toParam())) {
            is ResultAPI.Success -> {
                // Save serieDetailInfo at Controller
                Controller.serieInfo = getSeasonsDetailAPIResult.value

                updateSeriesScheduled(seriesId, request)

                // Without a recordingId no season ids are looked up, and null is passed on to
                // toSeasonListDomain.
                val seasonsIds = recordingId?.let { dvrDataSource.getRecordingSeasonIdList(it, filters) }
                val seasonsList = getSeasonsDetailAPIResult.value.toSeasonListDomain(seasonsIds)

                // The metadata count is the number of seasons returned.
                VOGetSeasonsDetailResponse(
                    VOMetadata("GetVideoTvShowSeasonList", seasonsList.size, requestTime),
                    seasonsList
                )
            }

            is ResultAPI.Failure -> {
                VOExceptionResponse(
                    VOMetadata("GetVideoTvShowSeasonList", requestMilliseconds = requestTime),
                    VOExceptionObject(
                        message = getSeasonsDetailAPIResult.failure.message,
                        status = "FAILURE",
                        httpStatusCode = getSeasonsDetailAPIResult.failure.httpStatusCode
                    )
                )
            }
        }
    }

    /**
     * A failure is ignored, so scheduled keeps whatever getSeriesDetail returned, unsorted.
     */
    private suspend fun updateSeriesScheduled(seriesId: String, request: Request) {
        when (val getMatchListAPIResult = liveApi.getUpcomingEvents(seriesId, true, request.toParam())) {
            is ResultAPI.Success -> {
                //Sort the upcoming matches of whole list
                val channels = CacheStorage.getOrNull("channels_cache")?.takeIf { it.isNotEmpty() }?.
                                            let { Json.decodeFromString<VOChannelList>(it).response
                                            } ?: emptyList()

                // Keys run start time first, then events on a known non-ghost channel before the
                // rest. startUtc is compared as a String, so order is chronological only while all
                // values share one ISO-8601 format; a null startUtc sorts before any non-null one.
                // If Controller.serieInfo is null, nothing is stored.
                Controller.serieInfo?.scheduled = getMatchListAPIResult.value.sortedWith(
                    compareBy(
                        { it.startUtc },
                        {
                            if (channels.any { found ->
                                    it.stationId == found.originalServiceId && found.isGhostChannel == false
                                }) 0 else 1
                        },
                        { it.startUtc },
                        {
                            if (channels.any { found ->
                                    it.stationId == found.originalServiceId && found.isGhostChannel == false
                                }) 0 else 1
                        }
                    )
                )
            }
            is ResultAPI.Failure -> {
                //Do nothing
            }
        }
    }

    suspend fun fetchEpisodesFromSeason(seasonId: String): ApiResponse {
        val timestamp = Clock.System.now()
        val requestTime = timestamp.toEpochMilliseconds()

        return when (val getEpisodeListAPIResult = api.getEpisodeList(seasonId)) {
            is ResultAPI.Success -> {
                var scheduledEvents: List<MKScheduledEvent> = emptyList()
                var channels: List<VOChannel> = emptyList()
                // With no stored serieInfo, episodes are mapped with no events and no channels.
                // The stored serieInfo is whatever the last detail fetch saved; only seasonId
                // narrows the events.
                Controller.serieInfo?.let {
                    scheduledEvents = it.scheduled?.filter { scheduledEvent -> seasonId == scheduledEvent.seasonId } ?: emptyList()
                    val cachedChannels = CacheStorage.getOrNull("channels_cache")
                    if (!cachedChannels.isNullOrEmpty()) {
                        // Malformed cached JSON throws here; an empty or missing entry leaves
                        // channels empty.
                        channels = Json.decodeFromString<VOChannelList>(cachedChannels).response
                    }
                }

                VOGetEpisodeListResponse(
                    VOMetadata("GetVideoTvShowEpisodeList", requestMilliseconds = requestTime),
                    getEpisodeListAPIResult.value.map {
                        it.toDomain(scheduledEvents, channels)
                    }
                )
            }

            is ResultAPI.Failure -> {
                VOExceptionResponse(
                    VOMetadata("GetVideoTvShowEpisodeList", requestMilliseconds = requestTime),
                    VOExceptionObject(
                        message = getEpisodeListAPIResult.failure.message,
                        status = "FAILURE",
                        httpStatusCode = getEpisodeListAPIResult.failure.httpStatusCode
                    )
                )
            }
        }
    }
}
