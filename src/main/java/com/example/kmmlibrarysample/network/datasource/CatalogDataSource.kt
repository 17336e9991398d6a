/*
 * Fetches catalogue, series, event, playback, filter, recommendation and package data from
 * CatalogService, LiveService and DvrDataSource, and turns every ResultAPI into an ApiResponse: a
 * domain response with VOMetadata on success, or a VOExceptionResponse marked "FAILURE" in its
 * status or code field on failure. Hubs, event details, play options, genre groups and category
 * rails are stored as JSON strings in CacheStorage, and several methods read them back before
 * calling the network, or instead of calling it. State shared across calls and instances lives in
 * Controller: the series detail saved by the series and season fetches is read later by
 * fetchEpisodesFromSeason, the detailId and playOptionsId markers make later callers wait while a
 * fetch is marked in flight, and lastPlayOptionsEventId tells payOffer which cached play options
 * to drop. Some calls depend on earlier ones, such as fetchCategoryItems, which only reads rails
 * that getCategoryPackages has cached.
 */
package com.example.kmmlibrarysample.network.datasource

import com.example.kmmlibrarysample.entity.HubType
import com.example.kmmlibrarysample.entity.domain.common.VOChannel
import com.example.kmmlibrarysample.entity.domain.common.VOExceptionObject
import com.example.kmmlibrarysample.entity.domain.common.VOMetadata
import com.example.kmmlibrarysample.entity.domain.common.VOPivot
import com.example.kmmlibrarysample.entity.domain.common.VOVideoPlayingInfo
import com.example.kmmlibrarysample.entity.domain.response.ApiResponse
import com.example.kmmlibrarysample.entity.domain.response.VOCategoryItemsResponse
import com.example.kmmlibrarysample.entity.domain.response.VOChannelList
import com.example.kmmlibrarysample.entity.domain.response.VOExceptionResponse
import com.example.kmmlibrarysample.entity.domain.response.VOGetAllBookmarksResponse
import com.example.kmmlibrarysample.entity.domain.response.VOGetCastList
import com.example.kmmlibrarysample.entity.domain.response.VOGetCatalogueListPage
import com.example.kmmlibrarysample.entity.domain.response.VOGetCatalogueListVideo
import com.example.kmmlibrarysample.entity.domain.response.VOGetCatchupLibraryResponse
import com.example.kmmlibrarysample.entity.domain.response.VOGetEpisodeListResponse
import com.example.kmmlibrarysample.entity.domain.response.VOGetExtendedProgramResponse
import com.example.kmmlibrarysample.entity.domain.response.VOGetLivePlayingInfoResponse
import com.example.kmmlibrarysample.entity.domain.response.VOGetPackageItemsResponse
import com.example.kmmlibrarysample.entity.domain.response.VOGetPackagesInfoResponse
import com.example.kmmlibrarysample.entity.domain.response.VOGetPackagesResponse
import com.example.kmmlibrarysample.entity.domain.response.VOGetPayPerViewListResponse
import com.example.kmmlibrarysample.entity.domain.response.VOGetSeasonsDetailResponse
import com.example.kmmlibrarysample.entity.domain.response.VOGetSerieDetailResponse
import com.example.kmmlibrarysample.entity.domain.response.VOGetServiceList
import com.example.kmmlibrarysample.entity.domain.response.VOGetVideoAssetResponse
import com.example.kmmlibrarysample.entity.domain.response.VOGetVodFilters
import com.example.kmmlibrarysample.entity.domain.response.VOGetVodPlayingInfo
import com.example.kmmlibrarysample.entity.domain.response.VOServiceSubscriptionInfoResponse
import com.example.kmmlibrarysample.entity.domain.response.VOStringResponse
import com.example.kmmlibrarysample.entity.domain.response.VOVideoRecommendationList
import com.example.kmmlibrarysample.entity.dto.MKEventDetailResponse
import com.example.kmmlibrarysample.entity.dto.MKPivot
import com.example.kmmlibrarysample.entity.dto.MKProgramPlayOptions
import com.example.kmmlibrarysample.entity.dto.MKSubcategoriesResponse
import com.example.kmmlibrarysample.entity.dto.common.MKApiException
import com.example.kmmlibrarysample.entity.dto.common.MKFeedItem
import com.example.kmmlibrarysample.entity.dto.common.MKHub
import com.example.kmmlibrarysample.entity.dto.common.MKPackage
import com.example.kmmlibrarysample.entity.dto.common.MKPivotGroup
import com.example.kmmlibrarysample.entity.dto.common.MKPlayAction
import com.example.kmmlibrarysample.entity.dto.common.MKPurchaseAction
import com.example.kmmlibrarysample.entity.dto.common.MKScheduledEvent
import com.example.kmmlibrarysample.entity.dto.common.MKSubcategories
import com.example.kmmlibrarysample.extension.fromCombinedId
import com.example.kmmlibrarysample.helper.CacheStorage
import com.example.kmmlibrarysample.helper.Controller
import com.example.kmmlibrarysample.network.ResultAPI
import com.example.kmmlibrarysample.network.request.GetRailEventsRequest
import com.example.kmmlibrarysample.network.request.common.Request
import com.example.kmmlibrarysample.network.service.CatalogService
import com.example.kmmlibrarysample.network.service.LiveService
import com.example.kmmlibrarysample.storage.LocalStorageManager
import kotlin.comparisons.compareBy
import kotlinx.coroutines.delay
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * Turns catalog and DVR lookups into ApiResponse values, and returns a ResultAPI.Failure as a
 * VOExceptionResponse instead of throwing it.
 *
 * Instances share state only through Controller; every series fetch replaces Controller.serieInfo
 * for all later calls.
 *
 * Catalog lookups for catch-up events, library filters, play options and event details;
 * play options and event details are cached locally.
 *
 * Each instance creates its own service and DVR data source, so nothing is shared between
 * instances.
 *
 * Wraps CatalogService and turns each ResultAPI into an ApiResponse. A failure becomes a
 * VOExceptionResponse carrying the failure's message and HTTP status, with type "FAILURE".
 *
 * Suspend fetch functions that call the catalogue service and turn its results into
 * domain responses.
 *
 * Wraps CatalogService and turns each ResultAPI into an ApiResponse. An API failure comes back as
 * a VOExceptionResponse titled "FAILURE", not as a thrown exception.
 *
 * Maps catalogue service results for events, playback, payments, packages and
 * package items into API responses.
 */
class CatalogDataSource {

    /**
     * The data source creates and owns its own service instance, so each CatalogDataSource has a
     * separate CatalogService.
     *
     * Each CatalogDataSource creates its own CatalogService, and all calls from this instance go
     * through it.
     */
    private val api = CatalogService()
    /**
     * Used only by updateSeriesScheduled, to fetch a series' upcoming events.
     */
    private val liveApi = LiveService()
    /**
     * Resolves recording ids, subscription groups for an event, and season id lists for a
     * recording.
     */
    private val dvrDataSource = DvrDataSource()
    private val storageManager = LocalStorageManager()

    /**
     * Makes two passes over the hubs. The first pass matches each hub's name against the names
     * listed under HubType.VOD.name in hubMap; a null name is compared as "". The second pass,
     * reached only if no name matched, takes the first hub with isVodHub == true. For example,
     * with hubMap {VOD: [Movies]} and hubs [Sports (isVodHub = true), Movies], the result is
     * Movies, because a name match wins over the flag. A null hub list, or no match in either
     * pass, gives null.
     */
    fun getVodHub(hubs: List<MKHub>?, hubMap: Map<String, List<String>>): MKHub? {
        // Prefer a hub whose name is configured as the VOD hub, else fall back to the hub flagged as VOD
        hubs?.firstOrNull { hub ->
            hubMap[HubType.VOD.name].orEmpty().contains(hub.name.orEmpty())
        }?.let {
            return it
        }

        hubs?.firstOrNull { it.isVodHub == true }?.let {
            return it
        }
        return null
    }

    /**
     * Loads the hubs (from the cache when present), picks the VOD hub, turns each of its feeds
     * into a page and moves the first carousel page to the front. When no VOD hub is found the
     * response is an empty page list with a null fullLength, not an exception.
     */
    suspend fun getMainCatalogue(
        uri: String,
        request: Request
    ): ApiResponse {
        // Taken before the hub lookup, so success and failure responses both carry the time the
        // request started.
        val startTime = Clock.System.now().toEpochMilliseconds()

        val resultAPI = getHubs(request)
        val hub = when (resultAPI) {
            is ResultAPI.Success -> {
                getVodHub(resultAPI.value, Controller.hubMap)
            }

            is ResultAPI.Failure -> {
                // Returns early. The message and status come from getHubs, which replaces any
                // service failure with a Failure built only from an empty message.
                return VOExceptionResponse(
                    VOMetadata(request = "GetUnifiedList", timestamp = startTime),
                    VOExceptionObject(
                        null, resultAPI.failure.message,
                        null, "FAILURE", resultAPI.failure.httpStatusCode, null
                    ),
                )
            }
        }

        // Move the first carousel page to the top of the list
        val pageList = hub?.feeds?.map { it.toPageDomain() }?.toMutableList()
            ?.also {
                // For example, with page types [RAIL, RAIL, CAROUSEL, CAROUSEL] the index is 2 and
                // the list becomes [CAROUSEL, RAIL, RAIL, CAROUSEL]; only the first carousel
                // moves. An index of 0 means the carousel is already first and -1 means there is
                // none, so in both cases the order is left unchanged.
                val index = it.indexOfFirst { it.type == "CAROUSEL" }
                if (index > 0) {
                    val carousel = it.removeAt(index)
                    it.add(0, carousel)
                }
            }
            ?: emptyList()

        // fullLength counts the hub's feeds, which equals the size of pageList; it is null when
        // there is no hub or the hub has no feeds.
        return VOGetCatalogueListPage(
            metadata = VOMetadata(
                request = "GetUnifiedList", fullLength = hub?.feeds?.size,
                timestamp = startTime
            ),
            response = pageList
        )
    }

    /**
     * Requests the items of one rail, using request.railId as the feed id and the request's own
     * parameters, runs them through filterContent, and maps each one with the request's
     * needsDeeplink flag.
     */
    suspend fun getCatalogueEvents(request: GetRailEventsRequest): ApiResponse {

        val response = api.getFeedItems(
            feedId = request.railId,
            params = request.toParam()
        )

        return when (response) {
            is ResultAPI.Success -> {

                // Taken after the response arrives, unlike methods that record the time before the
                // call.
                val timeStamp = Clock.System.now().toEpochMilliseconds()
                // fullLength below counts the items left after filterContent, not the raw number
                // of feed items.
                val items = response.value.filterContent()

                VOGetCatalogueListVideo(
                    metadata = VOMetadata(
                        request = "GetUnifiedList",
                        fullLength = items.size,
                        timestamp = timeStamp
                    ),
                    response = items
                        .map {
                            it.toDomain(request.needsDeeplink)
                        }
                )
            }

            is ResultAPI.Failure -> {
                VOExceptionResponse(
                    metadata = VOMetadata(
                        request = "GetUnifiedList",
                        timestamp = Clock.System.now().toEpochMilliseconds()
                    ),
                    VOExceptionObject(
                        null, response.failure.message,
                        null, "FAILURE", response.failure.httpStatusCode, null
                    )
                )
            }
        }
    }

    /**
     * Read-through cache under the key "hubs". A non-empty cached string is decoded as a JSON list
     * of MKHub without calling the network, and a decoding error is thrown to the caller. On a
     * cache miss the hubs are fetched and stored. Nothing here expires the entry; updateHubs is
     * the path that overwrites it with fresh data.
     */
    private suspend fun getHubs(request: Request): ResultAPI<List<MKHub>, MKApiException> {
        val cacheData = CacheStorage.getOrNull("hubs")
        return if (!cacheData.isNullOrEmpty())
            // isNullOrEmpty treats an empty cached string the same as a missing entry, so it also
            // triggers a fetch.
            ResultAPI.Success(Json.decodeFromString<List<MKHub>>(cacheData))
        else {
            when (val result = api.getHubs(request.toParam())) {
                is ResultAPI.Success -> {
                    // Stored before returning, so later calls to getMainCatalogue or getAllHubs
                    // read the cache instead of the network.
                    CacheStorage.put("hubs", Json.encodeToString(result.value))
                    result
                }

                else -> {
                    // The service's own failure is not passed on; callers receive a failure that
                    // carries only an empty message.
                    ResultAPI.Failure(MKApiException(message = ""))
                }
            }
        }
    }

    /**
     * Always calls the service and bypasses the cache, so a cached hub list can be refreshed.
     * Success overwrites "hubs" and returns true; any failure keeps the old cached value and
     * returns false. Null is never returned.
     */
    suspend fun updateHubs(request: Request): Boolean? {
        return when (val result = api.getHubs(request.toParam())) {
            is ResultAPI.Success -> {
                result.value.let {
                    CacheStorage.put("hubs", Json.encodeToString(result.value))
                }
                true
            }

            else -> {
                false
            }
        }
    }

    /**
     * Gives the raw hub list through the same cache-first lookup, or null on failure, for callers
     * that need MKHub objects rather than an ApiResponse.
     */
    suspend fun getAllHubs(request: Request): List<MKHub>? {
        val hubResponse = getHubs(request)
        return when (hubResponse) {
            is ResultAPI.Success -> {
                hubResponse.value
            }

            is ResultAPI.Failure -> {
                null
            }
        }
    }

    /**
     * Two paths. A recording id is resolved through the DVR data source without calling the
     * catalog. Any other id goes to the playback endpoint, and the play action matching deviceType
     * is chosen from the first VOD returned.
     */
    suspend fun getVodPlaybackInfo(
        id: String,
        deviceType: String?,
        request: Request
    ): ApiResponse {

        // Shared by the recording branch and by the success branch of the catalog call.
        val startTime = Clock.System.now().toEpochMilliseconds()

        // Ids containing "---" refer to recordings, which are resolved through the DVR data source
        if (id.contains("---")) {
            // A null result means no matching recording subscription item; the 404 exception
            // response below is then built locally, without calling the catalog service.
            val subscriptionItem = dvrDataSource.getRecordingSubscriptionItem(recordingCombinedId = id)

            if (subscriptionItem != null) {
                return VOGetVodPlayingInfo(
                    metadata = VOMetadata(request = "GetEventPlayingInfo", timestamp = startTime),
                    response = subscriptionItem.toPlayInfo()
                )
            } else {
                return VOExceptionResponse(
                    metadata = VOMetadata(request = "GetVodPlayingInfo", timestamp = Clock.System.now().toEpochMilliseconds()),
                    response = VOExceptionObject(apiMessage = "Failed to get recording info", httpStatusCode = "404", status = "FAILURE")
                )
            }
        }

        // Reached only for ids without "---".
        val result = api.getVodPlaybackInfo(id, request.toParam())

        return when (result) {
            is ResultAPI.Success -> {
                // Starts from the first play action of the first VOD, then replaces it with the
                // first action whose fetchVideoProfileFor(deviceType) returns true. For example,
                // with actions [A, B, C] where only B matches, B is used; if none match, A is
                // kept; with no VODs or no actions the selection stays null.
                var selectedPlayAction: MKPlayAction? =
                    result.value.vods?.firstOrNull()?.playActions?.firstOrNull()
                val playActions = result.value.vods?.firstOrNull()?.playActions
                if (playActions != null) {
                    val actionForDeviceType = playActions.firstOrNull { it.fetchVideoProfileFor(deviceType) }
                    if (actionForDeviceType != null) {
                        selectedPlayAction = actionForDeviceType
                    }
                }

                // restrictions always come from the first play action of the first VOD, even when
                // another action was selected above. A null selection or a null videoProfile
                // yields an empty VOVideoPlayingInfo, not an exception, and a missing VOD id
                // becomes "".
                val vodPlayingInfo = selectedPlayAction?.videoProfile?.toDomain(
                    videoId = result.value.vods?.firstOrNull()?.id ?: "",
                    restrictions = result.value.vods?.firstOrNull()?.playActions?.firstOrNull()?.restrictions,
                    type = result.value.vods?.firstOrNull()?.catalogInfo?.showType,
                    title = result.value.vods?.firstOrNull()?.catalogInfo?.name
                ) ?: VOVideoPlayingInfo()

                VOGetVodPlayingInfo(
                    metadata = VOMetadata(request = "GetVodPlayingInfo", timestamp = startTime),
                    response = vodPlayingInfo
                )
            }
            is ResultAPI.Failure -> {
                VOExceptionResponse(
                    metadata = VOMetadata(request = "GetVodPlayingInfo", timestamp = Clock.System.now().toEpochMilliseconds()),
                    response = VOExceptionObject(
                        apiMessage = result.failure.message,
                        httpStatusCode = result.failure.httpStatusCode,
                        status = "FAILURE"
                    )
                )
            }
        }
    }

    /**
     * Combines three lookups: the cached or fetched event detail, the DVR subscription groups for
     * the event, and the event's play options. Those last two are requested only after the detail
     * succeeds. The channel id is converted with fromCombinedId before both the DVR lookup and the
     * mapping, and both responses use the time the call started.
     */
    suspend fun fetchEventDetailInfo(eventId: String, channelId: String?, startDate: Long?, isFromSearch: Boolean?): ApiResponse {
        val startTime = Clock.System.now().toEpochMilliseconds()
        val result = getEventDetailInfo(eventId)

        return when (result) {
            is ResultAPI.Success -> {
                // Runs before the play options lookup; both are suspend calls made one after the
                // other, not in parallel.
                val activeRecordingOrder =
                    dvrDataSource.getSubscriptionGroupsCache(eventId,
                        channelId = channelId?.let { it.fromCombinedId() },
                        startDate = startDate)

                // May wait while another play-options fetch is marked in flight. A null result
                // still builds the asset, just without play info. This call also sets
                // Controller.lastPlayOptionsEventId to this event.
                val programPlayOptions = getPlayOptions(eventId = eventId)
                val videoAsset = result.value.toDomain(
                    playInfo = programPlayOptions,
                    recordingList = activeRecordingOrder,
                    channelId =  channelId?.let { it.fromCombinedId() },
                    contentStartDate = startDate,
                    isFromSearch =  isFromSearch
                )

                VOGetVideoAssetResponse(
                    metadata = VOMetadata(request = "GetVideoAsset", timestamp = startTime),
                    response = videoAsset
                )
            }
            is ResultAPI.Failure -> {
                VOExceptionResponse(
                    metadata = VOMetadata(request = "GetVideoAsset", timestamp = startTime),
                    response = VOExceptionObject(
                        apiMessage = result.failure.message,
                        httpStatusCode = result.failure.httpStatusCode,
                        status = "FAILURE"
                    )
                )
            }
        }
    }

    /**
     * Actor: Service layer
     * Goal: to get the serie detail information and the first scheduled match
     *
     * @param seriesId the selected serieId
     * @param request the request used to build the query parameters
     * @return a domain VO, returns the VOGetSerieDetailResponse otherwise returns the ExceptionResponse
     */
    suspend fun fetchSeriesDetailInfo(seriesId: String, request: Request): ApiResponse {
        // The single Instant is converted once, so the response timestamp and the "already
        // started" test below use the same moment.
        val timestamp = Clock.System.now()
        val requestTime = timestamp.toEpochMilliseconds()

        // Controller.serieInfo must be set before updateSeriesScheduled, because that method
        // writes the sorted schedule into Controller.serieInfo; in the other order the schedule
        // would land on the previously stored series.
        return when (val getSerieDetailAPIResult = api.getSeriesDetail(seriesId, request.toParam())) {
            is ResultAPI.Success -> {
                // Save serieDetailInfo at Controller
                Controller.serieInfo = getSerieDetailAPIResult.value

                // Reads the cached channel list; a missing or empty cache gives an empty list.
                // With an empty list no channel is found for any event, so the non-ghost test
                // below fails for every event and no match is chosen.
                val channels = CacheStorage.getOrNull("channels_cache")?.takeIf { it.isNotEmpty() }?.
                                                let { Json.decodeFromString<VOChannelList>(it).response }
                                                    ?: emptyList()

                //Update scheduled
                updateSeriesScheduled(seriesId, request)

                //Take the first match of whole list already started on a non ghost channel
                val matchUpcoming = Controller.serieInfo?.let {
                    // An event is kept if it has a startUtc, that time is at or before the request
                    // time, and the first cached channel whose originalServiceId equals the
                    // event's stationId has isGhostChannel == false; a null flag or no channel
                    // excludes it. The list keeps updateSeriesScheduled's order, which sorts on
                    // the startUtc strings first. For example, at 10:00 with events at 09:00
                    // (ghost channel), 09:30 (normal channel) and 11:00, the 09:30 event is
                    // chosen. A startUtc that Instant.parse cannot read throws.
                    it.scheduled?.filter { event ->
                        event.startUtc != null
                            && requestTime >= Instant.parse(event.startUtc ?: "0").toEpochMilliseconds()
                            && channels.filter { channel -> channel.originalServiceId == event.stationId }
                                .firstOrNull()?.isGhostChannel == false
                    }
                }?.firstOrNull()

                // toSerieDomain receives null when no event passed the filter.
                VOGetSerieDetailResponse(
                    VOMetadata("GetVideoTvShowSeries", timestamp = requestTime),
                    getSerieDetailAPIResult.value.toSerieDomain(matchUpcoming)
                )
            }

            is ResultAPI.Failure -> {
                VOExceptionResponse(
                    VOMetadata("GetVideoTvShowSeries", timestamp = requestTime),
                    VOExceptionObject(
                        apiMessage = getSerieDetailAPIResult.failure.message,
                        status = "FAILURE",
                        httpStatusCode = getSerieDetailAPIResult.failure.httpStatusCode
                    )
                )
            }
        }
    }

    /**
     * Uses the same series-detail call as fetchSeriesDetailInfo and updates Controller.serieInfo
     * the same way. When recordingId is given, the DVR data source supplies the season ids for
     * that recording (narrowed by filters) and they are passed to the season mapping; without it
     * the ids are null. fullLength is the number of mapped seasons.
     */
    suspend fun fetchSeasonsInfo(seriesId: String, recordingId: String?, filters: String?, request: Request): ApiResponse {
        val timestamp = Clock.System.now()
        val requestTime = timestamp.toEpochMilliseconds()

        return when (val getSeasonsDetailAPIResult = api.getSeriesDetail(seriesId, request.toParam())) {
            is ResultAPI.Success -> {
                // Save serieDetailInfo at Controller
                Controller.serieInfo = getSeasonsDetailAPIResult.value

                // Has to run after serieInfo is replaced, for the same reason as in
                // fetchSeriesDetailInfo.
                updateSeriesScheduled(seriesId, request)

                val seasonsIds = recordingId?.let { dvrDataSource.getRecordingSeasonIdList(it, filters) }
                val seasonsList = getSeasonsDetailAPIResult.value.toSeasonListDomain(seasonsIds)

                VOGetSeasonsDetailResponse(
                    VOMetadata("GetVideoTvShowSeasonList", seasonsList.size, requestTime),
                    seasonsList
                )
            }

            is ResultAPI.Failure -> {
                VOExceptionResponse(
                    VOMetadata("GetVideoTvShowSeasonList", timestamp = requestTime),
                    VOExceptionObject(
                        apiMessage = getSeasonsDetailAPIResult.failure.message,
                        status = "FAILURE",
                        httpStatusCode = getSeasonsDetailAPIResult.failure.httpStatusCode
                    )
                )
            }
        }
    }

    /**
     * Fetches the series' upcoming events, sorts them and stores them as
     * Controller.serieInfo.scheduled. The assignment is skipped when serieInfo is null, and a
     * failed fetch leaves the existing schedule unchanged. Both series fetches depend on it to
     * refresh the schedule before they read it.
     */
    private suspend fun updateSeriesScheduled(seriesId: String, request: Request) {
        when (val getMatchListAPIResult = liveApi.getUpcomingEvents(seriesId, true, request.toParam())) {
            is ResultAPI.Success -> {
                //Sort the upcoming matches of whole list
                val channels = CacheStorage.getOrNull("channels_cache")?.takeIf { it.isNotEmpty() }?.
                                            let { Json.decodeFromString<VOChannelList>(it).response
                                            } ?: emptyList()

                // Sorts by the startUtc string first, with a null startUtc ahead of any value.
                // Ties are broken by putting events on a cached channel with isGhostChannel ==
                // false (key 0) before all others (key 1). For example, two events with the same
                // startUtc, one on a ghost channel and one on a normal channel, end up with the
                // normal-channel event first.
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

    /**
     * Depends on Controller.serieInfo having been set by fetchSeriesDetailInfo or
     * fetchSeasonsInfo. When it is null, each episode is mapped with no scheduled events and no
     * channels. When it is set, only scheduled events whose seasonId equals this season are passed
     * on, so a stored series whose events carry other season ids contributes nothing.
     */
    suspend fun fetchEpisodesFromSeason(seasonId: String): ApiResponse {
        val timestamp = Clock.System.now()
        val requestTime = timestamp.toEpochMilliseconds()

        return when (val getEpisodeListAPIResult = api.getEpisodeList(seasonId)) {
            is ResultAPI.Success -> {
                var scheduledEvents: List<MKScheduledEvent> = emptyList()
                var channels: List<VOChannel> = emptyList()
                Controller.serieInfo?.let {
                    // Channels are loaded from the cache only inside this block, so they stay
                    // empty whenever serieInfo is null, even if the channel cache is filled.
                    scheduledEvents = it.scheduled?.filter { scheduledEvent -> seasonId == scheduledEvent.seasonId } ?: emptyList()
                    val cachedChannels = CacheStorage.getOrNull("channels_cache")
                    if (!cachedChannels.isNullOrEmpty()) {
                        channels = Json.decodeFromString<VOChannelList>(cachedChannels).response
                    }
                }

                VOGetEpisodeListResponse(
                    VOMetadata("GetVideoTvShowEpisodeList", timestamp = requestTime),
                    getEpisodeListAPIResult.value.map {
                        it.toDomain(scheduledEvents, channels)
                    }
                )
            }

            is ResultAPI.Failure -> {
                VOExceptionResponse(
                    VOMetadata("GetVideoTvShowEpisodeList", timestamp = requestTime),
                    VOExceptionObject(
                        apiMessage = getEpisodeListAPIResult.failure.message,
                        status = "FAILURE",
                        httpStatusCode = getEpisodeListAPIResult.failure.httpStatusCode
                    )
                )
            }
        }
    }

    /**
     * Removes duplicate programs by programId, keeping the first occurrence; all null programIds
     * count as one key. For example, [p1, p2, p1] becomes [p1, p2] with fullLength 2.
     */
    suspend fun getCatchupEvents(request: Request): ApiResponse {
        return when (val result = api.getCatchupLibraryEvents(request.toParam())) {
            is ResultAPI.Success -> {

                val programs = result.value.distinctBy { it.programId }.map {
                    it.toDomain()
                }

                VOGetCatchupLibraryResponse(
                    metadata = VOMetadata(
                        request = "GetCatchupEvents",
                        fullLength = programs.size,
                        timestamp = Clock.System.now().toEpochMilliseconds()
                    ),
                    programs
                )
            }

            is ResultAPI.Failure -> {
                VOExceptionResponse(
                    metadata = VOMetadata(
                        request = "GetCatchupEvents",
                        timestamp = Clock.System.now().toEpochMilliseconds()
                    ),
                    response = VOExceptionObject(
                        status = "FAILURE",
                        httpStatusCode = result.failure.httpStatusCode,
                        apiMessage = result.failure.message
                    )
                )
            }
        }
    }

    /**
     * Built before the call, so success and failure share one timestamp from before the network
     * request.
     */
    suspend fun getLibrariesFilters(id: String, request: Request, pivot: List<String>): ApiResponse {
        val metadata = VOMetadata(
            request = "getVodFilters",
            timestamp = Clock.System.now().toEpochMilliseconds()
        )

        return when (val result = api.getLibrariesFilters(id, request.toParam())) {
            is ResultAPI.Success -> {

                val except = listOf("Genre", "Language", "SortBy", "QualityLevel", "LicenseWindow", "TimeFrame" )
                val restrictionExcept = listOf("IosPhone", "AndroidPhone", "IosTablet", "AndroidTablet")

                // Two filters run in turn: pivots whose id is in the pivot argument are dropped,
                // then a pivot survives only if its id is in the except list, or it is
                // "Restrictions" while Controller.bootstrap.deviceBucket is one of the four device
                // buckets. For example, ids [Genre, Rating, Restrictions, Language] with pivot
                // [Language] and deviceBucket "AndroidPhone" give [Genre, Restrictions]; any other
                // bucket gives [Genre].
                val libraries = result.value.map {
                    it.toDomain()
                }.filter {
                    pivot.contains(it.id).not()
                }.filter {
                    except.contains(it.id) || (it.id == "Restrictions" && restrictionExcept.contains(Controller.bootstrap.deviceBucket))
                }

                VOGetVodFilters(
                    metadata = metadata,
                    response = libraries
                )
            }

            is ResultAPI.Failure -> {
                VOExceptionResponse(
                    metadata = metadata,
                    response = VOExceptionObject(
                        status = "FAILURE",
                        httpStatusCode = result.failure.httpStatusCode,
                        apiMessage = result.failure.message
                    )
                )
            }
        }
    }

    /**
     * Requests the "complete" filter set and returns the raw pivots, or null on failure; nothing
     * is cached here.
     */
    suspend fun getAllFilters(request: Request): List<MKPivot>? {
        return when (val result = api.getLibrariesFilters("complete", request.toParam())) {
            is ResultAPI.Success -> {
                result.value
            }

            is ResultAPI.Failure -> {
                null
            }
        }
    }

    /**
     * Play options are cached per event under "play-options_<eventId>". Controller.playOptionsId
     * is one marker shared by all events and instances: "WORKING" while a fetch runs, the last
     * fetched event id after success, and "" after a failure. lastPlayOptionsEventId is updated
     * first, even on a cache hit, because payOffer uses it. For example, with the marker at "e1",
     * a request for e2 misses the cache, deletes e1's entry, sets "WORKING", fetches, stores e2
     * and sets the marker to "e2".
     */
    private suspend fun getPlayOptions(eventId: String): MKProgramPlayOptions? {
        Controller.lastPlayOptionsEventId = eventId
        val data = CacheStorage.getOrNull("play-options_$eventId")

        return if (data.isNullOrEmpty().not()) {
            // The non-null assertion holds because the branch is only taken when data is neither
            // null nor empty.
            Json.decodeFromString<MKProgramPlayOptions?>(data!!)
        } else if (Controller.playOptionsId == "WORKING") {
            // Another play options request is in flight; wait and retry.
            delay(200)
            // The retry is recursive and has no limit. It ends only when the marker stops being
            // "WORKING", or when this event's play options have been cached by the call being
            // waited on.
            return getPlayOptions(eventId)
        } else {
            // Removes the previous event's entry before a new fetch starts, so this path keeps at
            // most one event's play options cached. When the marker is "", the key removed is
            // "play-options_".
            CacheStorage.delete("play-options_${Controller.playOptionsId}")
            Controller.playOptionsId = "WORKING"

            // A thrown or cancelled fetch also resets the marker, so waiting callers do not poll
            // forever.
            when (val result = try {
                api.getAllInfoProgramPlayOptions(eventId)
            } catch (e: Exception) {
                // Without this reset the marker would stay "WORKING" and every later caller would
                // keep polling.
                Controller.playOptionsId = ""
                throw e
            }) {
                is ResultAPI.Success -> {
                    CacheStorage.put("play-options_$eventId", Json.encodeToString(result.value))
                    // Saving the event id lets the next fetch for a different event find and
                    // delete this entry.
                    Controller.playOptionsId = eventId
                    result.value
                }

                is ResultAPI.Failure -> {
                    Controller.playOptionsId = ""
                    null
                }
            }
        }
    }

    /**
     * Uses the same cache-and-marker scheme as getPlayOptions, with keys "eventDetail_<eventId>"
     * and the separate Controller.detailId marker, so a detail fetch and a play-options fetch can
     * be in flight together. A cached detail is returned as a Success without any network call.
     */
    private suspend fun getEventDetailInfo(eventId: String): ResultAPI<MKEventDetailResponse, MKApiException> {
        val data = CacheStorage.getOrNull("eventDetail_$eventId")
        return if (data.isNullOrEmpty().not()) {
            ResultAPI.Success(Json.decodeFromString<MKEventDetailResponse>(data!!))
        } else if (Controller.detailId == "WORKING") {
            // Another event detail request is in flight; wait and retry.
            delay(200)
            return getEventDetailInfo(eventId)
        } else {
            // Drops the previously fetched event's detail, so this path keeps at most one event
            // detail cached.
            CacheStorage.delete("eventDetail_${Controller.detailId}")
            Controller.detailId = "WORKING"

            when (val result = try {
                api.getEventDetailInfo(eventId)
            } catch (e: Exception) {
                // Resets the marker before rethrowing, so waiting callers stop polling and fetch
                // for themselves.
                Controller.detailId = ""
                throw e
            }) {
                is ResultAPI.Success -> {
                    CacheStorage.put("eventDetail_$eventId", Json.encodeToString(result.value))
                    Controller.detailId = eventId
                    result
                }

                is ResultAPI.Failure -> {
                    Controller.detailId = ""
                    // The service's message and status are replaced, so callers report a failure
                    // with an empty message.
                    ResultAPI.Failure(MKApiException(message = ""))
                }
            }
        }
    }

    /**
     * Like fetchEventDetailInfo, but channelId is passed to the DVR lookup and the mapping as
     * given, without fromCombinedId, and the result is an extended live program. The subscription
     * groups and play options are requested only after the detail succeeds.
     */
    suspend fun fetchLiveEventDetailInfo(eventId: String, channelId: String, startDate: Long): ApiResponse {
        val now = Clock.System.now().toEpochMilliseconds()
        val metadata = VOMetadata(
            request = "GetLiveEventDetailInfo",
            timestamp = now
        )
        return when (val detailResponse = getEventDetailInfo(eventId)) {
            is ResultAPI.Failure -> {
                VOExceptionResponse(
                    metadata = metadata,
                    response = VOExceptionObject(
                        status = "FAILURE",
                        httpStatusCode = detailResponse.failure.httpStatusCode,
                        apiMessage = detailResponse.failure.message
                    )
                )
            }
            is ResultAPI.Success -> {
                // Awaited before getPlayOptions is called inside the toLiveDomain arguments, so
                // the two lookups run one after the other.
                val subscriptionGroup = dvrDataSource.getSubscriptionGroupsCache(
                    programId = eventId,
                    channelId = channelId,
                    startDate = startDate
                )
                VOGetExtendedProgramResponse(
                    metadata = metadata,
                    response = detailResponse.value.toLiveDomain(
                        playInfo = getPlayOptions(eventId),
                        recordingList = subscriptionGroup,
                        channelId = channelId,
                        contentStartDate = startDate
                    )
                )
            }
        }
    }

    /**
     * Reads the detail through the same cache as fetchEventDetailInfo, so it makes no network call
     * while this event's detail is the one currently cached.
     */
    suspend fun fetchEventCastInfo(eventId: String): ApiResponse {
        val now = Clock.System.now().toEpochMilliseconds()
        val metadata = VOMetadata(request = "GetCastInfo", timestamp = now)
        return when (val detailResponse = getEventDetailInfo(eventId)) {
            is ResultAPI.Failure -> {
                VOExceptionResponse(
                    metadata = metadata,
                    response = VOExceptionObject(
                        status = "FAILURE",
                        httpStatusCode = detailResponse.failure.httpStatusCode,
                        apiMessage = detailResponse.failure.message
                    )
                )
            }

            is ResultAPI.Success -> {
                VOGetCastList(
                    metadata = metadata,
                    response = detailResponse.value.toCastDomain()
                )
            }
        }
    }

    /**
     * Calls the similar-items endpoint directly, with no cache, and maps each item to a
     * recommendation entry.
     */
    suspend fun fetchEventSimilarItems(eventId: String, isSeries: Boolean, request: Request): ApiResponse {
        val now = Clock.System.now().toEpochMilliseconds()
        val metadata = VOMetadata(request = "GetVideoRecommendationList", timestamp = now)
        return when (val response = api.getSimilarItemInfo(eventId = eventId, isSeries = isSeries, request.toParam())) {
            is ResultAPI.Failure -> {
                VOExceptionResponse(
                    metadata = metadata,
                    response = VOExceptionObject(
                        status = "FAILURE",
                        httpStatusCode = response.failure.httpStatusCode,
                        apiMessage = response.failure.message
                    )
                )
            }
            is ResultAPI.Success -> {
                VOVideoRecommendationList(
                    metadata = metadata,
                    response = response.value.map { it.toSimilarItemsDomain() }
                )
            }
        }
    }

    /**
     * The eventId argument is sent to the service as the person id.
     */
    suspend fun fetchPersonItems(eventId: String, request: Request): ApiResponse {
        val now = Clock.System.now().toEpochMilliseconds()
        val metadata = VOMetadata(request = "GetPersonItems", timestamp = now)
        return when (val response = api.getPersonItems(personId = eventId, request.toParam())) {
            is ResultAPI.Failure -> {
                VOExceptionResponse(
                    metadata = metadata,
                    response = VOExceptionObject(
                        status = "FAILURE",
                        httpStatusCode = response.failure.httpStatusCode,
                        apiMessage = response.failure.message
                    )
                )
            }
            is ResultAPI.Success -> {
                VOVideoRecommendationList(
                    metadata = metadata,
                    response = response.value.map { it.toSimilarItemsDomain() }
                )
            }
        }
    }

    /**
     * The metadata is created after the call returns. On success it is copied with fullLength set
     * to the number of library items, which is null when libraryItems is null.
     */
    suspend fun getYouMightLikeEvents(profileId: String, request: Request): ApiResponse {
        val response = api.getYouMightLikeEvents(profileId, request.toParam())
        var metadata = VOMetadata(
            request = "YouMightLike",
            timestamp = Clock.System.now().toEpochMilliseconds()
        )
        return when (response) {
            is ResultAPI.Failure -> {
                VOExceptionResponse(
                    response = VOExceptionObject(
                        status = "FAILURE",
                        httpStatusCode = response.failure.httpStatusCode,
                        apiMessage = response.failure.message
                    ),
                    metadata = metadata,
                )
            }
            is ResultAPI.Success -> {
                var libs = response.value
                metadata = metadata.copy(fullLength = libs.libraryItems?.size)
                VOVideoRecommendationList(
                    metadata = metadata,
                    response = libs.toRecommendationListDomain()
                )
            }
        }
    }

    /**
     * Same shape as getYouMightLikeEvents, calling the because-you-watched endpoint with its own
     * request name.
     */
    suspend fun getBecauseYouWatchedEvents(profileId: String, request: Request): ApiResponse {
        val response = api.getBecauseYouWatchedEvents(profileId, request.toParam())

        var metadata = VOMetadata(
            request = "BecauseYouWatched",
            timestamp = Clock.System.now().toEpochMilliseconds()
        )
        return when (response) {
            is ResultAPI.Failure -> {
                VOExceptionResponse(
                    response = VOExceptionObject(
                        status = "FAILURE",
                        httpStatusCode = response.failure.httpStatusCode,
                        apiMessage = response.failure.message
                    ),
                    metadata = metadata,
                )
            }

            is ResultAPI.Success -> {
                var libs = response.value
                metadata = metadata.copy(fullLength = libs.libraryItems?.size)
                VOVideoRecommendationList(
                    metadata = metadata,
                    response = libs.toRecommendationListDomain()
                )
            }
        }
    }

    /**
     * On failure the HTTP status goes into the code field of the exception object, not
     * httpStatusCode; fullLength is the number of library items on success and null on failure.
     */
    suspend fun getContinueWatchingEvents(
        profileId: String,
        request: Request,
    ): ApiResponse {
        val result = api.getContinueWatchingEvents(profileId, request.toParam())
        return when (result) {
            is ResultAPI.Success -> {
                VOGetAllBookmarksResponse(
                    metadata = VOMetadata("ContinueWatching", result.value.libraryItems?.size,
                        Clock.System.now().toEpochMilliseconds()),
                    response = result.value.toBookmarkListDomain()
                )
            }
            is ResultAPI.Failure -> {
                VOExceptionResponse(
                    metadata = VOMetadata("ContinueWatching", null,
                        Clock.System.now().toEpochMilliseconds()),
                    VOExceptionObject(
                        apiMessage = result.failure.message,
                        code = result.failure.httpStatusCode,
                        status = "FAILURE"
                    )
                )
            }
        }
    }

    /**
     * Calls the same playback endpoint as getVodPlaybackInfo, but with no request parameters and
     * no recording branch, and maps the result into a service list.
     */
    suspend fun fetchWaysToWatch(id: String): ApiResponse {
        val metadata = VOMetadata("GetServiceList",
            null, Clock.System.now().toEpochMilliseconds())
        val result = api.getVodPlaybackInfo(id, emptyList())
        return when (result) {
            is ResultAPI.Success -> {
                VOGetServiceList(
                    metadata = metadata,
                    result.value.toServiceDomain()
                )
            }
            is ResultAPI.Failure -> {
                VOExceptionResponse(
                    metadata = metadata,
                    VOExceptionObject(
                        apiMessage = result.failure.message,
                        code = result.failure.httpStatusCode,
                        status = "FAILURE"
                    )
                )
            }
        }
    }

    /**
     * When items is null, the response has a null fullLength and an empty package list.
     */
    suspend fun getUserTvodPackages(request: Request): ApiResponse {
        val result = api.getUserTvodPackages(request.toParam())
        return when (result) {
            is ResultAPI.Success -> {
                VOGetPackagesResponse(
                    metadata = VOMetadata("GetUnifiedList", result.value.items?.size,
                        Clock.System.now().toEpochMilliseconds()),
                    response = result.value.items?.map { it.toPackageDomain() } ?: emptyList()
                )
            }
            is ResultAPI.Failure -> {
                VOExceptionResponse(
                    metadata = VOMetadata("GetUnifiedList", null,
                        Clock.System.now().toEpochMilliseconds()),
                    VOExceptionObject(
                        apiMessage = result.failure.message,
                        code = result.failure.httpStatusCode,
                        status = "FAILURE"
                    )
                )
            }
        }
    }

    /**
     * Same as getUserTvodPackages but calls the SVOD endpoint; the request name is also
     * "GetUnifiedList".
     */
    suspend fun getUserSvodPackages(request: Request): ApiResponse {
        val result = api.getUserSvodPackages(request.toParam())
        return when (result) {
            is ResultAPI.Success -> {
                VOGetPackagesResponse(
                    metadata = VOMetadata("GetUnifiedList", result.value.items?.size,
                        Clock.System.now().toEpochMilliseconds()),
                    response = result.value.items?.map { it.toPackageDomain() } ?: emptyList()
                )
            }
            is ResultAPI.Failure -> {
                VOExceptionResponse(
                    metadata = VOMetadata("GetUnifiedList", null,
                        Clock.System.now().toEpochMilliseconds()),
                    VOExceptionObject(
                        apiMessage = result.failure.message,
                        code = result.failure.httpStatusCode,
                        status = "FAILURE"
                    )
                )
            }
        }
    }

    /**
     * Null items give a null fullLength and an empty list; the failure status goes into code.
     */
    suspend fun getPayPerViewEvens(
        request: Request,
    ): ApiResponse {
        val result = api.getPayPerViewEvents(request.toParam())
        return when (result) {
            is ResultAPI.Success -> {
                VOGetPayPerViewListResponse(
                    metadata = VOMetadata("GetPayPerViewEvents", result.value.items?.size,
                        Clock.System.now().toEpochMilliseconds()),
                    response = result.value.items?.map { it.toDomain()} ?: emptyList()
                )
            }
            is ResultAPI.Failure -> {
                VOExceptionResponse(
                    metadata = VOMetadata("GetPayPerViewEvents", null,
                        Clock.System.now().toEpochMilliseconds()),
                    VOExceptionObject(
                        apiMessage = result.failure.message,
                        code = result.failure.httpStatusCode,
                        status = "FAILURE"
                    )
                )
            }
        }
    }

    /**
     * The response always holds exactly one pivot. For example, with id "P1" and fetched
     * subcategories [A, B], that pivot is built from [(P1, "All Categories"), A, B].
     */
    suspend fun getPromotionFilters(id: String, request: Request): ApiResponse {
        val metadata = VOMetadata("getVodFilters", null, Clock.System.now().toEpochMilliseconds())
        val result = api.getSubcategoriesFilters(id, request.toParam())
        return when (result) {
            is ResultAPI.Success -> {
                // A leading "All Categories" entry is put in front of the fetched subcategories
                VOGetVodFilters(
                    metadata = metadata, response = mutableListOf<VOPivot>().apply {
                        this.add(
                            MKSubcategoriesResponse(mutableListOf<MKSubcategories>().apply {
                                this.add(MKSubcategories(id, "All Categories"))
                                this.addAll(result.value)
                            }).toDomain()
                        )
                    })
            }
            is ResultAPI.Failure -> {
                VOExceptionResponse(
                    metadata = metadata,
                    VOExceptionObject(
                        apiMessage = result.failure.message,
                        code = result.failure.httpStatusCode,
                        status = "FAILURE"
                    )
                )
            }
        }
    }

    /**
     * Makes no network call and always returns an empty filter list.
     */
    suspend fun getSubscriptionFilters(): ApiResponse {
        return VOGetVodFilters(
            metadata = VOMetadata("getVodFilters", null, Clock.System.now().toEpochMilliseconds()),
            response = mutableListOf<VOPivot>()
        )
    }

    /**
     * Same as getSubscriptionFilters: no network call and an empty filter list.
     */
    suspend fun getLibrariesRouteFilters(): ApiResponse {
        return VOGetVodFilters(
            metadata = VOMetadata("getVodFilters", null, Clock.System.now().toEpochMilliseconds()),
            response = mutableListOf<VOPivot>()
        )
    }

    /**
     * The request is still made, so a service failure is reported as an exception response instead
     * of an empty filter list.
     */
    suspend fun getNetworkFilters(id: String, request: Request): ApiResponse {
        val metadata = VOMetadata(
            request = "getVodFilters",
            timestamp = Clock.System.now().toEpochMilliseconds()
        )
        return when (val result = api.getNetworkFilters(id, request.toParam())) {
            // The fetched filters are not used; an empty filter list is returned on success.
            is ResultAPI.Success -> VOGetVodFilters(metadata, emptyList())

            is ResultAPI.Failure -> VOExceptionResponse(
                metadata = metadata,
                response = VOExceptionObject(
                    apiMessage = (result.failure as MKApiException).message,
                    status = "FAILURE",
                    httpStatusCode = (result.failure as MKApiException).httpStatusCode
                )
            )
        }
    }

    /**
     * Returns an empty filter list without any network call.
     */
    suspend fun getEmptyFilters(): ApiResponse {
        return VOGetVodFilters(
            VOMetadata(
                request = "getVodFilters",
                timestamp = Clock.System.now().toEpochMilliseconds()
            ),
            emptyList()
        )
    }

    /**
     * The timestamp is taken before the call and is shared by both outcomes; no fullLength is set.
     */
    suspend fun fetchLibraryItems(id: String, request: Request): ApiResponse {
        val modifiedTime = Clock.System.now().toEpochMilliseconds()
        return when (val result = api.getLibrariesItems(id, request.toParam())) {
            is ResultAPI.Success -> VOGetCatalogueListVideo(
                metadata = VOMetadata(
                    request = "GetUnifiedList",
                    timestamp = modifiedTime
                ),
                response = result.value.map { it.toDomain() }
            )

            is ResultAPI.Failure -> VOExceptionResponse(
                metadata = VOMetadata(
                    request = "GetUnifiedList",
                    timestamp = modifiedTime
                ),
                response = VOExceptionObject(
                    apiMessage = (result.failure as MKApiException).message,
                    status = "FAILURE",
                    httpStatusCode = (result.failure as MKApiException).httpStatusCode
                )
            )
        }

    }
    /**
     * The endpoint depends on parentId. When it is null, the promotion's own items are fetched and
     * null items become an empty list. Otherwise the subpackage items are fetched, with parentId
     * as the parent and id as the subpackage.
     */
    suspend fun fetchPromotionItems(
        id: String,
        parentId: String?,
        request: Request
    ): ApiResponse {
        val modifiedTime = Clock.System.now().toEpochMilliseconds()
        return when (parentId) {
            null -> {
                when (val result = api.getPromotionItems(id, request.toParam())) {
                    is ResultAPI.Success -> VOGetCatalogueListVideo(
                        metadata = VOMetadata(
                            request = "GetUnifiedList",
                            timestamp = modifiedTime
                        ),
                        response = result.value.items?.map { it.toDomain() } ?: emptyList()
                    )

                    is ResultAPI.Failure -> VOExceptionResponse(
                        metadata = VOMetadata(
                            request = "GetUnifiedList",
                            timestamp = modifiedTime
                        ),
                        response = VOExceptionObject(
                            apiMessage = (result.failure as MKApiException).message,
                            status = "FAILURE",
                            httpStatusCode = (result.failure as MKApiException).httpStatusCode
                        )
                    )
                }
            }

            else -> {
                when (val result =
                    api.getSubpackagesItems(parentId, id, request.toParam())) {
                    is ResultAPI.Success -> {
                        VOGetCatalogueListVideo(
                            metadata = VOMetadata(
                                request = "GetUnifiedList",
                                timestamp = modifiedTime
                            ),
                            response = result.value.map { it.toDomain() }
                        )
                    }

                    is ResultAPI.Failure -> VOExceptionResponse(
                        metadata = VOMetadata(
                            request = "GetUnifiedList",
                            timestamp = modifiedTime
                        ),
                        response = VOExceptionObject(
                            apiMessage = (result.failure as MKApiException).message,
                            status = "FAILURE",
                            httpStatusCode = (result.failure as MKApiException).httpStatusCode
                        )
                    )
                }
            }
        }

    }

    /**
     * Maps every subscription package item to a package domain object; the request name is
     * "GetUnifiedList" on both outcomes.
     */
    suspend fun fetchSubscriptionPackagesItems(request: Request): ApiResponse {
        val modifiedTime = Clock.System.now().toEpochMilliseconds()
        return when (val result = api.getSubscriptionPackagesItems(request.toParam())) {
            is ResultAPI.Success -> VOGetPackagesResponse(
                metadata = VOMetadata(
                    request = "GetUnifiedList",
                    timestamp = modifiedTime
                ),
                response = result.value.map { it.toPackageDomain() }
            )

            is ResultAPI.Failure -> VOExceptionResponse(
                metadata = VOMetadata(
                    request = "GetUnifiedList",
                    timestamp = modifiedTime
                ),
                response = VOExceptionObject(
                    apiMessage = (result.failure as MKApiException).message,
                    status = "FAILURE",
                    httpStatusCode = (result.failure as MKApiException).httpStatusCode
                )
            )
        }
    }

    /**
     * Unlike fetchLibraryItems, this reads libraryItems from the typed library response and
     * returns recommendation entries; null items give an empty list.
     */
    suspend fun fetchLibrariesItems(id: String, request: Request): ApiResponse {
        val modifiedTime = Clock.System.now().toEpochMilliseconds()
        return when (val result = api.getLibraryTypeItems(id, request.toParam())) {
            is ResultAPI.Success -> VOVideoRecommendationList(
                metadata = VOMetadata(
                    request = "GetUnifiedList",
                    timestamp = modifiedTime
                ),
                response = result.value.libraryItems?.map { it.toRecommendationDomain() } ?: emptyList()
            )

            is ResultAPI.Failure -> VOExceptionResponse(
                metadata = VOMetadata(
                    request = "GetUnifiedList",
                    timestamp = modifiedTime
                ),
                response = VOExceptionObject(
                    apiMessage = (result.failure as MKApiException).message,
                    status = "FAILURE",
                    httpStatusCode = (result.failure as MKApiException).httpStatusCode
                )
            )
        }
    }

    /**
     * Fetches subscription items with the request's parameters and maps each to a package domain
     * object.
     */
    suspend fun fetchSubscriptionItems(request: Request): ApiResponse {
        val modifiedTime = Clock.System.now().toEpochMilliseconds()
        return when (val result = api.getSubscriptionItems(request.toParam())) {
            is ResultAPI.Success -> VOGetPackagesResponse(
                metadata = VOMetadata(
                    request = "GetUnifiedList",
                    timestamp = modifiedTime
                ),
                response = result.value.map { it.toPackageDomain() }
            )

            is ResultAPI.Failure -> VOExceptionResponse(
                metadata = VOMetadata(
                    request = "GetUnifiedList",
                    timestamp = modifiedTime
                ),
                response = VOExceptionObject(
                    apiMessage = (result.failure as MKApiException).message,
                    status = "FAILURE",
                    httpStatusCode = (result.failure as MKApiException).httpStatusCode
                )
            )
        }
    }

    /**
     * Always requests the "complete" layout; id, uri and navigationTargetUri only flow into each
     * group's mapping. Each group's items are also cached under "Genre|" plus the group id, and a
     * later call overwrites the same keys.
     */
    suspend fun getCategoryLayoutPage(
        id: String,
        uri: String,
        navigationTargetUri: String,
        request: Request
    ): ApiResponse {
        val metaData = VOMetadata(
            request = "GetCategoryLayoutPage",
            timestamp = Clock.System.now().toEpochMilliseconds()
        )
        return when (val response = api.getCategoryLayoutPage(
            type = "complete",
            params = request.toParam()
        )) {
            is ResultAPI.Success<*, *> -> {
                // Cache each group's items under its genre key
                (response.value as List<MKPivotGroup>).forEach { group ->
                    CacheStorage.put(
                        key = "Genre|" + group.id,
                        value = Json.encodeToString(group.items)
                    )
                }
                // Maps the same list that was just cached, so the cached items and the returned
                // groups come from one response.
                val result = (response.value as List<MKPivotGroup>).map {
                    it.toDomain(
                        feedId = id,
                        uri = uri,
                        navigationTargetUri = navigationTargetUri
                    )
                }
                VOCategoryItemsResponse(
                    metadata = metaData,
                    response = result
                )
            }

            is ResultAPI.Failure<*, *> -> VOExceptionResponse(
                metadata = metaData,
                response = VOExceptionObject(
                    status = "FAILURE",
                    apiMessage = (response.failure as MKApiException).message,
                    httpStatusCode = (response.failure as MKApiException).httpStatusCode
                )
            )
        }
    }

    /**
     * Picks the genre and the filter from the two ids. For example, parentId "G1" with id "S2"
     * asks for subCatId "G1" and packId "S2"; parentId null with id "G1" asks for "G1" and "ROOT";
     * both null ask for subCatId "". Each returned rail's items are cached under its railId, which
     * is what fetchCategoryItems reads.
     */
    suspend fun getCategoryPackages(
        id: String?,
        uri: String,
        navigationTargetUri: String,
        parentId: String?,
        request: Request
    ): ApiResponse {
        val metaData = VOMetadata(
            request = "GetCategoryLayoutPage",
            timestamp = Clock.System.now().toEpochMilliseconds()
        )
        val genresId = parentId ?: id
        val filterId = if (parentId != null) id else null
        return when (val response = api.getCategoryPackages(
            subCatId = genresId.orEmpty(),
            packId = filterId ?: "ROOT",
            params = request.toParam()
        )) {
            is ResultAPI.Success<*, *> -> {
                // Each page is mapped with genresId and its raw items are cached under the mapped
                // rail id, or "" when that id is null.
                VOGetCatalogueListPage(metadata = metaData,
                response = (response.value as List<MKFeedItem>).map { page ->
                    page.toPageDomain(genresId).also { rail ->
                        CacheStorage.put(
                            key = rail.railId ?: "",
                            value = Json.encodeToString(page.items)
                        )
                    }
                })
            }

            is ResultAPI.Failure<*, *> -> VOExceptionResponse(
                metadata = metaData,
                response = VOExceptionObject(
                    status = "FAILURE",
                    apiMessage = (response.failure as MKApiException).message,
                    httpStatusCode = (response.failure as MKApiException).httpStatusCode
                )
            )
        }
    }

    /**
     * Makes no network call. It decodes whatever getCategoryPackages cached under this rail id,
     * and a missing entry decodes as "[]", which gives an empty list. fullLength is not set.
     */
    suspend fun fetchCategoryItems(
        id: String,
    ): ApiResponse {
        val endPoint = "GetUnifiedList"
        val timeStamp = Clock.System.now().toEpochMilliseconds()
        val data: List<MKFeedItem> = Json.decodeFromString(CacheStorage.getOrNull(id) ?: "[]")
        return VOGetCatalogueListVideo(
            metadata = VOMetadata(
                request = endPoint,
                timestamp = timeStamp
            ),
            response = data.map {
                it.toDomain()
            }
        )
    }

    /**
     * Maps each feed item of the SVOD package to a video; success and failure share the metadata
     * built before the call.
     */
    suspend fun getSvodPackage(
        packageId: String,
        request: Request
    ): ApiResponse {
        val metaData = VOMetadata(
            request = "getSvodPackage",
            timestamp = Clock.System.now().toEpochMilliseconds()
        )
        return when (val response = api.getSvodPackage(
            id = packageId,
            params = request.toParam()
        )) {
            is ResultAPI.Success<*, *> -> VOGetCatalogueListVideo(metadata = metaData,
                response = (response.value as List<MKFeedItem>).map {
                    it.toDomain()
                })

            is ResultAPI.Failure<*, *> -> VOExceptionResponse(
                metadata = metaData,
                response = VOExceptionObject(
                    status = "FAILURE",
                    apiMessage = (response.failure as MKApiException).message,
                    httpStatusCode = (response.failure as MKApiException).httpStatusCode
                )
            )
        }
    }

    /**
     * The success value is cast to MKPackage and mapped to package info.
     */
    suspend fun getSvodPackageInfo(
        packageId: String,
        request: Request
    ): ApiResponse {
        val metaData = VOMetadata(
            request = "getSvodPackageInfo",
            timestamp = Clock.System.now().toEpochMilliseconds()
        )
        return when (val response = api.getPackagesInfo(
            packId = packageId,
            params = request.toParam()
        )) {
            is ResultAPI.Success<*, *> -> VOGetPackagesInfoResponse(
                metadata = metaData,
                response = (response.value as MKPackage).toDomain()
            )

            is ResultAPI.Failure<*, *> -> VOExceptionResponse(
                metadata = metaData,
                response = VOExceptionObject(
                    status = "FAILURE",
                    apiMessage = (response.failure as MKApiException).message,
                    httpStatusCode = (response.failure as MKApiException).httpStatusCode
                )
            )
        }
    }

    /**
     * Returns one pivot with id "Page", built from a default MKSubcategories() followed by the
     * fetched subcategories. For example, fetched [A, B] becomes [MKSubcategories(), A, B].
     */
    suspend fun getSvodPackageFilters(
        id: String,
        request: Request
    ): ApiResponse {
        val metaData = VOMetadata(
            request = "getVodFilters",
            timestamp = Clock.System.now().toEpochMilliseconds()
        )
        return when (val response = api.getSvodPackageFilters(
            id = id,
            params = request.toParam()
        )) {
            is ResultAPI.Success<*, *> -> VOGetVodFilters(metadata = metaData,
                response = listOf(
                    MKSubcategoriesResponse(
                        listOf(
                            MKSubcategories(), *(response.value as List<MKSubcategories>)
                                .toTypedArray()).toMutableList()
                ).toDomain(
                    id = "Page"
                )
            ))

            is ResultAPI.Failure<*, *> -> VOExceptionResponse(
                metadata = metaData,
                response = VOExceptionObject(
                    status = "FAILURE",
                    apiMessage = (response.failure as MKApiException).message,
                    httpStatusCode = (response.failure as MKApiException).httpStatusCode
                )
            )
        }
    }

    /**
     * On failure "FAILURE" goes into the code field and no status is set; on success fullLength is
     * the number of events returned.
     */
    suspend fun getAllEvents(request: Request): ApiResponse {
        val timeStampMillis = Clock.System.now().toEpochMilliseconds()
        when (val result = api.getAllEvents(request.toParam())) {
            is ResultAPI.Failure -> return VOExceptionResponse(
                metadata = VOMetadata("GetAllEvents", timestamp = timeStampMillis),
                response = VOExceptionObject(
                    code = "FAILURE",
                    apiMessage = result.failure.message,
                    httpStatusCode = result.failure.httpStatusCode,
                )
            )

            is ResultAPI.Success -> return VOGetCatalogueListVideo(
                metadata = VOMetadata(
                    request = "GetAllEvents",
                    fullLength = result.value.size,
                    timestamp = timeStampMillis
                ),
                response = result.value.map { it.toDomain() }
            )
        }
    }

    /**
     * The success metadata uses the request name "GetEventPlayingInfo" and the failure metadata
     * uses "GetEventPlaybackInfo".
     */
    suspend fun getEventPlaybackInfo(eventId: String): ApiResponse {
        val timeStampMillis = Clock.System.now().toEpochMilliseconds()

        when (val sports = api.getEventPlaybackInfo(eventId)) {
            is ResultAPI.Failure -> return VOExceptionResponse(
                metadata = VOMetadata(
                    request = "GetEventPlaybackInfo",
                    timestamp = timeStampMillis
                ),
                response = VOExceptionObject(
                    code = "FAILURE",
                    apiMessage = sports.failure.message,
                    httpStatusCode = sports.failure.httpStatusCode
                )
            )

            is ResultAPI.Success -> return VOGetLivePlayingInfoResponse(
                metadata = VOMetadata(
                    request = "GetEventPlayingInfo",
                    timestamp = timeStampMillis
                ),
                response = sports.value.toDomain()
            )
        }
    }

    /**
     * Goes through getPlayOptions, so it may be served from the cache or wait for another fetch in
     * flight, and it updates lastPlayOptionsEventId. A null result gives a fixed "error" message
     * with status "400".
     */
    suspend fun getAttachmentPlayingInfo(eventId: String): ApiResponse {
        val timeStampMillis = Clock.System.now().toEpochMilliseconds()

        val playOptions = getPlayOptions(eventId)

        if (playOptions != null) {
            return VOGetVodPlayingInfo(
                metadata = VOMetadata(
                    request = "GetAttachmentPlayingInfo",
                    timestamp = timeStampMillis
                ),
                response = playOptions.toAttachmentPlayingInfo()
            )

        } else {
            return VOExceptionResponse(
                metadata = VOMetadata(
                    request = "GetAttachmentPlayingInfo",
                    timestamp = timeStampMillis
                ),
                response = VOExceptionObject(
                    code = "FAILURE",
                    apiMessage = "error",
                    httpStatusCode = "400"
                )
            )
        }
    }

    /**
     * On success it deletes the cached play options of Controller.lastPlayOptionsEventId, which is
     * the last event whose play options were requested in any instance, so the next request for
     * that event fetches again. It returns the offer id as a string.
     */
    suspend fun payOffer(payload: MKPurchaseAction): ApiResponse {
        val metadata = VOMetadata(
            "getVodFilters",
            timestamp = Clock.System.now().toEpochMilliseconds()
        )
        return when (val result = api.payOffer(payload)) {
            is ResultAPI.Success -> {
                // remove the cached play options of the last requested event
                CacheStorage.delete("play-options_" + Controller.lastPlayOptionsEventId)

                VOStringResponse(
                    metadata,
                    response = result.value.offerId.toString()
                )
            }

            is ResultAPI.Failure -> VOExceptionResponse(
                metadata,
                VOExceptionObject(
                    code = "FAILURE",
                    apiMessage = result.failure.message,
                    httpStatusCode = result.failure.httpStatusCode
                )
            )
        }
    }

    /**
     * Makes two calls in sequence. If the package info fails, the method returns before the
     * actions are requested; the domain package is built only when both succeed.
     */
    suspend fun getPackageInfo(packageId: String, request: Request): ApiResponse {
        val metadata = VOMetadata(
            "getPackageInfo",
            timestamp = Clock.System.now().toEpochMilliseconds()
        )

        val packageResponse = api.getPackagesInfo(packageId, request.toParam())

        val packageDetails = when (packageResponse) {
            is ResultAPI.Failure -> return VOExceptionResponse(
                metadata,
                VOExceptionObject(
                    code = "FAILURE",
                    apiMessage = packageResponse.failure.message,
                    httpStatusCode = packageResponse.failure.httpStatusCode
                )
            )

            is ResultAPI.Success -> packageResponse.value
        }

        // Called without the request's parameters, unlike the package info call above.
        val actionsResponse = api.getPackagesActions(packageId)

        return when (actionsResponse) {
            is ResultAPI.Failure -> VOExceptionResponse(
                metadata,
                VOExceptionObject(
                    code = "FAILURE",
                    apiMessage = actionsResponse.failure.message,
                    httpStatusCode = actionsResponse.failure.httpStatusCode
                )
            )

            is ResultAPI.Success -> {
                VOServiceSubscriptionInfoResponse(
                    metadata = metadata,
                    response = packageDetails.toPackageDomain(actionsResponse.value)
                )
            }
        }
    }

    /**
     * Maps each package item to its domain form; the failure status goes into code.
     */
    suspend fun getPackageItems(packageId: String, request: Request): ApiResponse {
        val metadata = VOMetadata(
            "GetUnifiedList",
            timestamp = Clock.System.now().toEpochMilliseconds()
        )

        return when (val response = api.getPackageItems(packageId, request.toParam())) {
            is ResultAPI.Failure -> VOExceptionResponse(
                metadata = metadata,
                response = VOExceptionObject(
                    code = "FAILURE",
                    apiMessage = response.failure.message,
                    httpStatusCode = response.failure.httpStatusCode
                )
            )
            is ResultAPI.Success -> VOGetPackageItemsResponse(
                metadata = metadata,
                response = response.value.map { it.toDomain() }
            )
        }
    }
}
