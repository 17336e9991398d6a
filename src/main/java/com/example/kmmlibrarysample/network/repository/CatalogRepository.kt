/*
 * Turns catalogue requests from the app into data-source calls and returns each reply as a JSON
 * string encoded with kotlinx.serialization. Most methods build a request object from shared
 * Controller state, such as the bootstrap rights group ids, the store and the hub map, plus the
 * caller's paging and filter values, then call one of five data sources and encode the result.
 * getEventsFromUri is the central router: it splits a rail uri into a RailType and query
 * parameters and picks the source. getCatalogueEvents forwards to it, and getGaleryContent falls
 * back to it. Controller values are read at call time, so they need to be in place before these
 * methods run.
 */
package com.example.kmmlibrarysample.network.repository

import com.example.kmmlibrarysample.entity.HubType
import com.example.kmmlibrarysample.entity.RailType
import com.example.kmmlibrarysample.entity.domain.common.VOChannel
import com.example.kmmlibrarysample.entity.domain.common.VOProgramListEntity
import com.example.kmmlibrarysample.entity.domain.response.ApiResponse
import com.example.kmmlibrarysample.entity.domain.response.VOChannelList
import com.example.kmmlibrarysample.entity.dto.common.MKHub
import com.example.kmmlibrarysample.entity.dto.common.MKPurchaseAction
import com.example.kmmlibrarysample.extension.fromCombinedId
import com.example.kmmlibrarysample.extension.parseUri
import com.example.kmmlibrarysample.helper.Controller
import com.example.kmmlibrarysample.helper.DateSlotConverter
import com.example.kmmlibrarysample.network.datasource.CatalogDataSource
import com.example.kmmlibrarysample.network.datasource.FavoriteDataSource
import com.example.kmmlibrarysample.network.datasource.LibraryApiDataSource
import com.example.kmmlibrarysample.network.datasource.LiveDataSource
import com.example.kmmlibrarysample.network.datasource.RemindersDataSource
import com.example.kmmlibrarysample.network.request.BecauseYouWatchedRequest
import com.example.kmmlibrarysample.network.request.ContinueWatchingRequest
import com.example.kmmlibrarysample.network.request.GetAllEventsRequest
import com.example.kmmlibrarysample.network.request.GetAllHubsRequest
import com.example.kmmlibrarysample.network.request.GetCatchupLibraryRequest
import com.example.kmmlibrarysample.network.request.GetCategoryLayoutPageRequest
import com.example.kmmlibrarysample.network.request.GetContentFiltersRequest
import com.example.kmmlibrarysample.network.request.GetFavoritesRequest
import com.example.kmmlibrarysample.network.request.GetLibraryItemsRequest
import com.example.kmmlibrarysample.network.request.GetPackagesRequest
import com.example.kmmlibrarysample.network.request.GetPayPerViewEventsRequest
import com.example.kmmlibrarysample.network.request.GetPivotFiltersRequest
import com.example.kmmlibrarysample.network.request.GetPlaybackInfoRequest
import com.example.kmmlibrarysample.network.request.GetRailEventsRequest
import com.example.kmmlibrarysample.network.request.GetRemindersRequest
import com.example.kmmlibrarysample.network.request.GetSeriesDetailRequest
import com.example.kmmlibrarysample.network.request.GetSimilarItemsRequest
import com.example.kmmlibrarysample.network.request.GetSubscriptionItemsRequest
import com.example.kmmlibrarysample.network.request.GetSvodPackageRequest
import com.example.kmmlibrarysample.network.request.GetTrendingChannelsRequest
import com.example.kmmlibrarysample.network.request.LibraryRequest
import com.example.kmmlibrarysample.network.request.YouMightLikeRequest
import com.example.kmmlibrarysample.network.request.common.Parameter
import com.example.kmmlibrarysample.storage.LocalStorageManager
import kotlinx.datetime.Clock
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * Keeps no results between calls; every public method builds a fresh request and re-encodes
 * whatever its data source returns.
 */
class CatalogRepository {
    /**
     * Each repository instance creates its own data source and storage objects. datasource serves
     * most catalogue, package and detail calls, while the other four are used only by specific
     * rail types inside getEventsFromUri.
     */
    private val datasource = CatalogDataSource()
    private val libraryDatasource = LibraryApiDataSource()
    private val liveDatasource = LiveDataSource()
    private val favoriteDatasource = FavoriteDataSource()
    private val remindersDatasource = RemindersDataSource()
    /**
     * Supplies the selected profile id for profile-scoped rails and the device type for playback
     * info; a missing profile id is sent as an empty string.
     */
    private val localStorage = LocalStorageManager()

    /**
     * Passes the caller's uri straight to the data source with the current rights groups and
     * store, and encodes the reply without inspecting it.
     */
    suspend fun getMainCatalogue(uri: String): String {
        val response = datasource.getMainCatalogue(
            uri = uri,
            request = GetAllHubsRequest(
                rightsGroupIds = Controller.bootstrap.rightsGroupIDS,
                storeId = Controller.store
            )
        )
        // encodeToString picks its serializer from the static type of response, so the data
        // source's return type decides the JSON shape.
        val json = Json.encodeToString(response)
        return json
    }

    /**
     * Fetches every hub, picks one by type through getHubItem, and returns its feeds converted to
     * domain objects. If no hub is found or it has no feeds, feeds is null and the returned text
     * is "null".
     */
    suspend fun getHub(type: HubType): String {
        val hubList = datasource.getAllHubs(
            request = GetAllHubsRequest(
                rightsGroupIds = Controller.bootstrap.rightsGroupIDS,
                storeId = Controller.store
            )
        )
        val currentHub = getHubItem(hubList, type)
        val feeds = currentHub?.feeds?.map { it.toDomain() }?.toMutableList()
        // Move the carousel feed to the front
        val carouselIndex = feeds?.indexOfFirst { it.type == "CAROUSEL" }
        // indexOfFirst gives -1 when there is no carousel and 0 when it already leads, so only a
        // positive index moves it. Example: types [A, B, CAROUSEL] give index 2 and end as
        // [CAROUSEL, A, B]; the other feeds keep their relative order.
        if (feeds != null && carouselIndex != null && carouselIndex > 0) {
            val carousel = feeds.removeAt(carouselIndex)
            feeds.add(0, carousel)
        }
        val json = Json.encodeToString(feeds)
        return json
    }

    suspend fun getDynamicHub(): String {
        // The menu names are all hub names listed in Controller.hubMap; when the map holds none,
        // the built-in list is used instead. Any hub whose name is in this list is left out of the
        // dynamic tabs.
        val menuList = Controller.hubMap.values.flatten().ifEmpty {
            listOf("Home", "LiveTV", "On Demand", "Recordings", "{profile_name}", "Live TV")
        }
        // A hub is kept only if its name is not in menuList and neither isVodHub nor
        // isApplicationHub is true; a null flag counts as not set. A null hub list yields the text
        // "null".
        val tabs = datasource.getAllHubs(
            request = GetAllHubsRequest(
                rightsGroupIds = Controller.bootstrap.rightsGroupIDS,
                storeId = Controller.store
            )
        )?.filter {
            (menuList.contains(it.name).not()) && (it.isVodHub != true) && (it.isApplicationHub != true)
        }?.map { it.toDomain() }
        val json = Json.encodeToString(tabs)
        return json
    }

    /**
     * Routes one rail uri to the matching data source. The part before "?" becomes a RailType
     * through parseUri and the query becomes Parameter pairs. TVChannels takes its own path, every
     * other type goes through the when below, and types it does not list return the literal text
     * "{}". Paging, sort and filter arguments reach only the branches that use them; the others
     * ignore them.
     */
    suspend fun getEventsFromUri(
        uri: String,
        genre: String?,
        showType: String?,
        qualityLevel: String?,
        price: String?,
        languageFilter: String?,
        orderBy: String?,
        skip: Int?,
        top: Int?,
        needsDeeplink: Boolean
    ): String {
        // Only the first two pieces of the split are used, so text after a second "?" is dropped.
        val datasets = uri.split("?")
        val params = mutableListOf<Parameter>()
        if (datasets.size > 1) {
            // Each "&" piece must contain "=", or subs[1] throws; this includes an empty query
            // after a trailing "?". Text after a second "=" in a piece is dropped. Example:
            // "?$top=5&lang=en" yields ($top, 5) and (lang, en).
            datasets[1].split("&").forEach {
                val subs = it.split("=")
                val param = Parameter(name = subs[0], value = subs[1])
                params.add(param)
            }
        }
        // parseUri sees only the path part, never the query.
        val railType = datasets[0].parseUri()
        if (railType == RailType.TVChannels) {
            val splitCat = datasets[0].split("://")[1].split("/").drop(1)
            // Everything from the first "filters" up to the next "&" is kept, with "filters="
            // removed. Example: "...?filters=a|b&x=1" gives "a|b", so later parameters stay out
            // of the filter text. "ghost|false" is used only when "filters" appears nowhere
            // in the uri.
            var filter = if (uri.contains("filters")) {
                val index = uri.indexOf("filters")
                uri.substring(index).replace("filters=", "").substringBefore("&")
            } else {
                "ghost|false"
            }
            // The default filters are appended by plain concatenation; no separator is added here,
            // so the text getDefaultFilters returns decides how the two join.
            filter += Controller.getDefaultFilters()
            // The channel call gets only this filter string; the parsed params and the paging
            // arguments are not sent.
            val rawData = liveDatasource.getChannels(filters = filter)
            // Program-based filtering runs only when a non-empty third segment follows
            // "playableChannels"; otherwise the channel list is returned as fetched.
            if (splitCat.size > 2 && splitCat[1] == "playableChannels" && splitCat[2] != "") {
                // Any other response type from getChannels is encoded unchanged.
                if (rawData is VOChannelList) {
                    // now is epoch milliseconds, passed as a decimal string for both start and
                    // end; only the first slot the converter returns is used.
                    val now = Clock.System.now().toEpochMilliseconds()
                    val date = DateSlotConverter().convert(
                        now.toString(),
                        now.toString()
                    ).firstOrNull()
                    var programs: List<VOProgramListEntity>? = null
                    // With no slot, programs stays null, no channel has a current program, and the
                    // filtered list ends up empty.
                    if (date != null) {
                        // Channel ids are reduced with fromCombinedId and joined with ";" so one
                        // EPG call covers every channel.
                        val channelIds =
                            rawData.response.map { it.id.fromCombinedId() }.joinToString(";")
                        val programListResponse = liveDatasource.getEpg(
                            channelIds = channelIds,
                            epgSlots = listOf(date),
                            startTime = now.toString(),
                            endTime = now.toString()
                        )
                        programs = programListResponse.response
                    }
                    // Optional "$top=" query parameter caps the number of returned channels
                    var limit: Int? = null
                    // limit stays null, meaning no cap, when the query has no "$top=". If a pair
                    // starts with "$top=", its number is used, and a non-number makes toInt throw.
                    // If the text appears only inside another pair, the run block sets 1000.
                    // Example: "?x=1&$top=10" gives 10; "?x=a$top=10" gives 1000.
                    if (datasets.size > 1 && datasets[1].contains("\$top=")) {
                        datasets[1].split("&")
                            .find { it.startsWith("\$top=") }?.let { topParam ->
                                limit = topParam.substringAfter("\$top=").toInt()
                            } ?: run {
                            limit = 1000
                        }
                    }
                    // Keep channels whose current program matches the requested genre or content type
                    val filteredChannels = mutableListOf<VOChannel>()
                    // Once limit channels are kept, return@forEach only skips the current one; the
                    // loop still walks the remaining channels without adding any. Kept channels
                    // stay in their fetched order.
                    rawData.response.forEach { channel ->
                        if (limit?.let { filteredChannels.size >= it } == true) {
                            return@forEach
                        }
                        // A channel's EPG entry is found by comparing its channelId with the
                        // channel id after fromCombinedId, the same form sent in channelIds.
                        val program = programs?.firstOrNull { program ->
                            program.channelId == channel.id.fromCombinedId()
                        }
                        // The current program is the first one whose start is strictly before now
                        // and whose end is strictly after; a program with a missing start or end
                        // never qualifies.
                        val currentProgram = program?.programs?.find { program ->
                            program.startDate != null && program.startDate!! < now && program.endDate != null && program.endDate!! > now
                        }
                        // Genre names must equal the segment exactly, while contentType only needs
                        // to contain it. Example: segment "Sports" keeps a channel whose current
                        // program has a genre named "Sports"; a program with no genres can still
                        // match through contentType.
                        if (currentProgram?.genres?.any { genre -> genre.name == splitCat[2] } == true
                            ||
                            currentProgram?.contentType?.contains(splitCat[2]) == true
                        ) {
                            filteredChannels.add(channel)
                        }
                    }
                    // The fetched response object is changed in place and then encoded with the
                    // ApiResponse serializer.
                    rawData.response = filteredChannels.toList()
                    return Json.encodeToString<ApiResponse>(rawData)
                } else {
                    return Json.encodeToString(rawData)
                }
            } else {
                return Json.encodeToString(rawData)
            }
        }
        return when (railType) {
            RailType.PPV -> {
                // Pay-per-view events use only the store, the rights groups and the parsed params;
                // genre, sort and paging arguments are not sent.
                val data = datasource.getPayPerViewEvens(
                    request = GetPayPerViewEventsRequest(
                        storeId = Controller.store,
                        groups = Controller.bootstrap.rightsGroupIDS,
                        params = params
                    )
                )
                Json.encodeToString(data)
            }

            RailType.Movies -> {
                // The rail enum name lowercased is the filter, sent as the feed id. Example:
                // MoviesAndTVShows gives "moviesandtvshows".
                val filterLc = railType.name.lowercase()
                val data = datasource.getCatalogueEvents(
                    request = GetRailEventsRequest(
                        railId = filterLc,
                        rightsGroupIds = Controller.bootstrap.rightsGroupIDS,
                        storeId = Controller.store,
                        genre = genre,
                        showType = showType,
                        qualityLevel = qualityLevel,
                        price = price,
                        languageFilter = languageFilter,
                        orderBy = orderBy,
                        skip = skip,
                        top = top,
                        params = params,
                        needsDeeplink = needsDeeplink
                    )
                )
                Json.encodeToString(data)
            }

            // Same request as the Movies branch; only the rail id differs, here "tvshows".
            RailType.TVShows -> {
                val filterLc = railType.name.lowercase()
                val data = datasource.getCatalogueEvents(
                    request = GetRailEventsRequest(
                        railId = filterLc,
                        rightsGroupIds = Controller.bootstrap.rightsGroupIDS,
                        storeId = Controller.store,
                        genre = genre,
                        showType = showType,
                        qualityLevel = qualityLevel,
                        price = price,
                        languageFilter = languageFilter,
                        orderBy = orderBy,
                        skip = skip,
                        top = top,
                        params = params,
                        needsDeeplink = needsDeeplink
                    )
                )
                Json.encodeToString(data)
            }

            // Identical to the two branches above apart from the rail id.
            RailType.MoviesAndTVShows -> {
                val filterLc = railType.name.lowercase()
                val data = datasource.getCatalogueEvents(
                    request = GetRailEventsRequest(
                        railId = filterLc,
                        rightsGroupIds = Controller.bootstrap.rightsGroupIDS,
                        storeId = Controller.store,
                        genre = genre,
                        showType = showType,
                        qualityLevel = qualityLevel,
                        price = price,
                        languageFilter = languageFilter,
                        orderBy = orderBy,
                        skip = skip,
                        top = top,
                        params = params,
                        needsDeeplink = needsDeeplink
                    )
                )
                Json.encodeToString(data)
            }

            RailType.CustomRail -> {
                // The filter is the last "/" segment of the uri's path; its query goes in params.
                // Genre and the other content filters are not sent for custom rails.
                val filterLc = datasets[0].split("/").lastOrNull() ?: ""
                val data = datasource.getCatalogueEvents(
                    request = GetRailEventsRequest(
                        railId = filterLc,
                        rightsGroupIds = Controller.bootstrap.rightsGroupIDS,
                        storeId = Controller.store,
                        genre = null,
                        showType = null,
                        qualityLevel = null,
                        price = null,
                        languageFilter = null,
                        orderBy = null,
                        skip = skip,
                        top = top,
                        params = params,
                        needsDeeplink = needsDeeplink
                    )
                )
                Json.encodeToString(data)
            }

            RailType.Trending -> {
                // groups here is the bootstrap channel map id as text, not the rights group ids
                // that the other branches send.
                val data = liveDatasource.getTrendingChannels(
                    request = GetTrendingChannelsRequest(
                        storeId = Controller.store,
                        groups = Controller.bootstrap.channelMapID.toString(),
                        params = params
                    )
                )
                Json.encodeToString(data)
            }

            RailType.RecentlyAired -> {
                // Catch-up events are fetched for the first date slot of now, with skip 0 and top
                // 50 when the caller passes null. A null slot is passed on as null.
                val now = Clock.System.now().toEpochMilliseconds()
                val streamDetail = DateSlotConverter().convert(now.toString(), now.toString())
                val data = liveDatasource.getCatchupEvents(
                    slot = streamDetail.firstOrNull(),
                    skip = skip ?: 0,
                    top = top ?: 50
                )
                Json.encodeToString(data)
            }

            RailType.CatchupCustomizedContent -> {
                val data = datasource.getAllFilters(
                    request = GetPivotFiltersRequest(
                        groups = Controller.bootstrap.rightsGroupIDS,
                        skip = skip,
                        top = top,
                        params = params
                    )
                )
                data?.flatMap { rail ->
                    rail.pivots ?: emptyList()
                }?.let { staticRails ->
                    val pivotID = staticRails.firstOrNull {
                        it.name == uri.split("/").lastOrNull()
                    }?.id
                    // requestedTime is an ISO-8601 instant string from Clock, unlike the
                    // millisecond strings given to the slot conversions.
                    val eventData = datasource.getCatchupEvents(
                        request = GetCatchupLibraryRequest(
                            groups = Controller.bootstrap.rightsGroupIDS,
                            storeId = Controller.store,
                            pivots = pivotID,
                            requestedTime = Clock.System.now().toString(),
                            orderBy = orderBy,
                            skip = skip,
                            top = top,
                            params = params
                        )
                    )
                    Json.encodeToString(eventData)
                } ?: "{}"
            }

            RailType.Events -> {
                val data = datasource.getAllEvents(
                    request = GetAllEventsRequest(
                        rightsGroupIds = Controller.bootstrap.rightsGroupIDS,
                        storeId = Controller.store
                    )
                )
                Json.encodeToString(data)
            }

            RailType.Reminders -> {
                // Reminders are always ordered by "Title"; the caller's orderBy is not used.
                val data = remindersDatasource.getReminders(
                    request = GetRemindersRequest(
                        orderBy = "Title",
                        skip = skip,
                        top = top,
                        storeId = Controller.store,
                        params = params
                    )
                )
                Json.encodeToString(data)
            }

            RailType.ContinueWatching -> {
                // Profile-scoped rails read the selected profile at call time, and send an empty
                // id when none is stored. The request is ordered by "Title"; the two branches
                // below build their requests the same way.
                val selectedProfileId = localStorage.getSelectedProfileId()
                val data = datasource.getContinueWatchingEvents(
                    profileId = selectedProfileId.orEmpty(),
                    request = ContinueWatchingRequest(Controller.store, "Title", null, skip, top, params)
                )
                Json.encodeToString(data)
            }

            RailType.BecauseYouWatched -> {
                val selectedProfileId = localStorage.getSelectedProfileId()
                val data = datasource.getBecauseYouWatchedEvents(
                    profileId = selectedProfileId.orEmpty(),
                    request = BecauseYouWatchedRequest(Controller.store, "Title", null, skip, top, params)
                )
                Json.encodeToString(data)
            }

            RailType.YouMightLike -> {
                val selectedProfileId = localStorage.getSelectedProfileId()
                val data = datasource.getYouMightLikeEvents(
                    profileId = selectedProfileId.orEmpty(),
                    request = YouMightLikeRequest(Controller.store, "Title", null, skip, top, params)
                )
                Json.encodeToString(data)
            }

            RailType.Packages -> {
                // Packages and SVODPackages send the same request; only the data source method
                // differs.
                val data = datasource.getUserTvodPackages(
                    request = GetPackagesRequest(
                        storeId = Controller.store,
                        groups = Controller.bootstrap.rightsGroupIDS,
                        skip = skip,
                        top = top,
                        params = params
                    )
                )
                Json.encodeToString(data)
            }

            RailType.SVODPackages -> {
                val data = datasource.getUserSvodPackages(
                    request = GetPackagesRequest(
                        storeId = Controller.store,
                        groups = Controller.bootstrap.rightsGroupIDS,
                        skip = skip,
                        top = top,
                        params = params
                    )
                )
                Json.encodeToString(data)
            }

            RailType.ChannelFavorites -> {
                // Favorites use the type "FavoriteChannel" and default to skip 0 and top 90 when
                // the caller passes null.
                val data = favoriteDatasource.getFavorites(
                    request = GetFavoritesRequest("FavoriteChannel", Controller.store, skip ?: 0, top ?: 90),
                    profileId = localStorage.getSelectedProfileId().orEmpty()
                )
                Json.encodeToString(data)
            }

            RailType.VODFavorites -> {
                // Video favorites come from the library data source, ordered by "Title" and sent
                // with the parsed params.
                val data = libraryDatasource.getVOD(
                    profileId = localStorage.getSelectedProfileId().orEmpty(),
                    request = LibraryRequest("Title", null, skip, top, params)
                )
                Json.encodeToString(data)
            }

            RailType.Purchases -> {
                // Purchases ask the "Library" list for titles and pay-per-view items;
                // languageFilter is sent as lang, and the params are not sent.
                val data = datasource.fetchLibrariesItems(
                    "Library",
                    request = GetLibraryItemsRequest(
                        types = "Title,PayPerView",
                        skip = skip,
                        top = top,
                        lang = languageFilter
                    )
                )
                Json.encodeToString(data)
            }

            RailType.UpcomingChannelEvent -> {
                // Only the first slot computed for the present moment is sent; a null slot is
                // passed on.
                val nowStr = Clock.System.now().toEpochMilliseconds()
                val streamDate = DateSlotConverter().convert(nowStr.toString(), nowStr.toString())
                val data = liveDatasource.getUpcomingChannelEvent(
                    slot = streamDate.firstOrNull()
                )
                Json.encodeToString(data)
            }

            else -> "{}"
        }
    }

    /**
     * Forwards every argument unchanged to getEventsFromUri, with id used as the rail uri, so id
     * must have that uri form.
     */
    suspend fun getCatalogueEvents(
        id: String,
        genre: String?,
        showType: String?,
        qualityLevel: String?,
        price: String?,
        languageFilter: String?,
        orderBy: String?,
        skip: Int?,
        top: Int?,
        needsDeeplink: Boolean
    ): String {
        return getEventsFromUri(
            id,
            genre,
            showType,
            qualityLevel,
            price,
            languageFilter,
            orderBy,
            skip,
            top,
            needsDeeplink
        )
    }

    /**
     * The stored device type is lowercased before sending, and is null when none is stored.
     * isCatchup becomes includeCatchup on the request.
     */
    suspend fun getVodPlaybackInfo(id: String, isCatchup: Boolean): String {
        val deviceType = localStorage.getUserDeviceType()?.lowercase()
        return Json.encodeToString(
            datasource.getVodPlaybackInfo(
                id = id,
                deviceType = deviceType,
                request = GetPlaybackInfoRequest(
                    includeCatchup = isCatchup
                )
            )
        )
    }

    /**
     * All four values go to the data source as given; a null channel, start date or search flag is
     * passed on.
     */
    suspend fun getEventDetailInfo(
        eventId: String,
        channelId: String?,
        startDate: Long?,
        isFromSearch: Boolean?
    ): String {
        return Json.encodeToString(
            datasource.fetchEventDetailInfo(eventId, channelId, startDate, isFromSearch)
        )
    }

    /**
     * The series detail request carries only the rights group ids, the same request getSeasonsInfo
     * builds.
     */
    suspend fun getSeriesDetailInfo(seriesId: String): String {
        return Json.encodeToString(
            datasource.fetchSeriesDetailInfo(
                seriesId = seriesId,
                request = GetSeriesDetailRequest(rightsGroupIds = Controller.bootstrap.rightsGroupIDS)
            )
        )
    }

    /**
     * recordingId and filters are optional and passed through as given.
     */
    suspend fun getSeasonsInfo(
        seriesId: String,
        recordingId: String?,
        filters: String?
    ): String {
        return Json.encodeToString(
            datasource.fetchSeasonsInfo(
                seriesId = seriesId,
                recordingId = recordingId,
                filters = filters,
                request = GetSeriesDetailRequest(rightsGroupIds = Controller.bootstrap.rightsGroupIDS)
            )
        )
    }

    suspend fun getEpisodesFromSeason(seasonId: String): String {
        return Json.encodeToString(
            datasource.fetchEpisodesFromSeason(seasonId)
        )
    }

    /**
     * HOME and LIVETV first look for a hub whose name appears in Controller.hubMap under the enum
     * name, and otherwise take the hub at index 0 or 1. getOrNull returns null instead of throwing
     * when the list is shorter, and a null list gives null. Example: hubMap["LIVETV"] = ["Live"]
     * with hubs [Home, Guide] gives Guide. VOD selection is left to the data source, which also
     * gets the hub map.
     */
    private fun getHubItem(list: List<MKHub>?, type: HubType): MKHub? {
        return when (type) {
            HubType.HOME -> {
                list?.firstOrNull { hub ->
                    (Controller.hubMap[type.name] ?: emptyList()).contains(hub.name ?: "")
                } ?: list?.getOrNull(0)
            }

            HubType.LIVETV -> {
                list?.firstOrNull { hub ->
                    (Controller.hubMap[type.name] ?: emptyList()).contains(hub.name ?: "")
                } ?: list?.getOrNull(1)
            }

            HubType.VOD -> {
                datasource.getVodHub(list, Controller.hubMap)
            }
        }
    }

    /**
     * Chooses the filter set for a browse screen from the navigation target. The part before "?"
     * selects the data source call; the query adds only its keys, which go to getLibrariesFilters
     * as pivot. Example: "browsemovies?Genre=a&Price=b" gives nt "browsemovies" and pivot [Genre,
     * Price].
     */
    suspend fun getVodFilters(
        navTarget: String,
        skip: Int?,
        top: Int?,
        id: String?
    ): String {
        var nt = navTarget
        val queries = mutableListOf<String>()
        val index = navTarget.indexOf("?")
        if (index != -1) {
            nt = navTarget.substring(0, index)
            navTarget.substring(index + 1)
                .split("&").forEach {
                    // Each "&" piece needs an "=": without one, indexOf returns -1 and
                    // substring(0, -1) throws.
                    val query = it.substring(0, it.indexOf("="))
                    queries.add(query)
                }
        }
        val filter = when (nt) {
            "browsemovies" -> "movie"
            "browsetv" -> "tvshow"
            "browsemoviesandtv" -> "movieandtvshow"
            else -> null
        }
        // Matching lowercases nt, so "BrowseMovies" is handled like "browsemovies". The three
        // movie and TV targets share one request for the "complete" filters, and restart TV asks
        // for "catchup". Network, SVOD package and promotion filters send id, or "" when it is
        // null. Unknown targets get the empty filter set.
        val response = when (nt.lowercase()) {
            "browsemovies", "browsetv", "browsemoviesandtv" -> {
                datasource.getLibrariesFilters(
                    id = "complete",
                    request = GetPivotFiltersRequest(
                        groups = Controller.bootstrap.rightsGroupIDS,
                        skip = skip,
                        top = top
                    ),
                    pivot = queries
                )
            }
            "restarttv" -> {
                datasource.getLibrariesFilters(
                    id = "catchup",
                    request = GetPivotFiltersRequest(
                        groups = Controller.bootstrap.rightsGroupIDS,
                        skip = skip,
                        top = top
                    ),
                    pivot = queries
                )
            }
            "libraries" -> {
                datasource.getLibrariesRouteFilters()
            }
            "browsedvrtvshows", "browsedvrmovies" -> {
                datasource.getEmptyFilters()
            }
            "browsenetworkitems" -> {
                datasource.getNetworkFilters(
                    id = id ?: "",
                    request = GetPivotFiltersRequest(
                        groups = Controller.bootstrap.rightsGroupIDS,
                        skip = skip,
                        top = top
                    )
                )
            }
            "browsesvodpackage" -> {
                datasource.getSvodPackageFilters(
                    id = id ?: "",
                    request = GetPivotFiltersRequest(
                        groups = Controller.bootstrap.rightsGroupIDS,
                        skip = skip,
                        top = top
                    )
                )
            }
            "browsepromotions" -> {
                datasource.getPromotionFilters(
                    id = id ?: "",
                    request = GetPivotFiltersRequest(
                        groups = Controller.bootstrap.rightsGroupIDS,
                        skip = skip,
                        top = top
                    )
                )
            }
            "browsesubscriptions" -> {
                datasource.getSubscriptionFilters()
            }
            else -> {
                datasource.getEmptyFilters()
            }
        }
        return Json.encodeToString(response)
    }

    suspend fun getLiveEventDetailInfo(
        eventId: String,
        channelId: String,
        startDate: Long
    ): String {
        return Json.encodeToString(
            datasource.fetchLiveEventDetailInfo(
                eventId,
                channelId,
                startDate
            )
        )
    }

    suspend fun getEventCastInfo(eventId: String): String {
        return Json.encodeToString(
            datasource.fetchEventCastInfo(
                eventId
            )
        )
    }

    suspend fun getEventSimilarItems(
        eventId: String,
        skip: Int?,
        top: Int?,
        isSeries: Boolean
    ): String {
        return Json.encodeToString(
            datasource.fetchEventSimilarItems(
                eventId = eventId,
                isSeries = isSeries,
                request = GetSimilarItemsRequest(
                    rightsGroupIds = Controller.bootstrap.rightsGroupIDS,
                    storeId = Controller.store,
                    skip = skip,
                    top = top
                )
            )
        )
    }

    suspend fun getPersonItems(
        personId: String,
        skip: Int?,
        top: Int?
    ): String {
        return Json.encodeToString(
            datasource.fetchPersonItems(
                personId,
                request = GetSimilarItemsRequest(
                    rightsGroupIds = Controller.bootstrap.rightsGroupIDS,
                    storeId = Controller.store,
                    skip = skip,
                    top = top
                )
            )
        )
    }

    suspend fun getWaysToWatch(id: String): String {
        return Json.encodeToString(
            datasource.fetchWaysToWatch(
                id = id
            )
        )
    }

    /**
     * Loads the items for a gallery page. filterInput and the navTarget query are merged into one
     * map, and the target picks the data source call. getEventsFromUri handles the no-filter case
     * and any target or call that yields no response. Entries from filterInput keep their "Key|"
     * prefix unless a branch strips it; values from the query carry no prefix.
     */
    suspend fun getGaleryContent(
        id: String,
        uri: String,
        navTarget: String,
        filterInput: List<String>,
        skip: Int?,
        top: Int?,
        lang: String?,
        parentId: String?
    ): String {
        val index = navTarget.indexOf("?")
        var nt = navTarget
        val filters = mutableMapOf<String, String>()

        // Each entry is keyed by the text before its first "|" and stored whole. Example:
        // "Genre|Drama" becomes filters["Genre"] = "Genre|Drama". An entry without "|" is keyed
        // by its whole text.
        filterInput.forEach {
            filters[it.substringBefore("|")] = it
        }

        // Query pairs are added after filterInput, so a query value replaces an entry with the
        // same key. Example: filterInput ["Genre|Drama"] with "browsemovies?Genre=Action" leaves
        // filters["Genre"] = "Action". Each pair needs "=", and the value keeps any later "="
        // signs.
        if (index != -1) {
            nt = navTarget.substring(0, index)
            navTarget.substring(index + 1)
                .split("&").forEach {
                    val key = it.substring(0, it.indexOf("="))
                    val value = it.substring(it.indexOf("=") + 1)
                    filters[key] = value
                }
        }

        // A "Page" entry from either source switches the target to the SVOD package view.
        val key = filters["Page"]
        if (key != null) {
            nt = "browsesvodpackage"
        }
        val ignoredNavigation =
            listOf("browsesvodpackage", "browsepackages")
        // With no filterInput and a target other than the two package views, the rail uri alone is
        // loaded. Query values still supply genre, show type, quality, price and orderBy;
        // languageFilter is null and needsDeeplink is false.
        if ((nt.lowercase() in ignoredNavigation).not() && filterInput.isEmpty()) {
            return getEventsFromUri(
                uri,
                filters["Genre"],
                filters["ShowType"],
                filters["QualityLevel"],
                filters["Price"],
                null,
                filters["orderBy"],
                skip,
                top,
                false
            )
        }
        var response: ApiResponse? = null
        when (nt.lowercase()) {
            "browsepromotions" -> {
                // promId is the Genre filter with "Genre|" removed, and id is used when no Genre
                // is set. The "Subscribed" check needs an exact entry in filterInput; a query
                // value does not count.
                val promId = filters["Genre"]?.replace("Genre|", "")
                response = if (filterInput.contains("Subscribed")) {
                    datasource.fetchSubscriptionItems(
                        request = GetSubscriptionItemsRequest(
                            categoryId = promId ?: id,
                            skip = skip,
                            top = top,
                            lang = lang
                        )
                    )
                } else {
                    datasource.fetchPromotionItems(
                        id = promId ?: id,
                        parentId = parentId,
                        request = GetContentFiltersRequest(
                            skip = skip,
                            top = top,
                            lang = lang
                        )
                    )
                }
            }

            "browsesubscriptions" -> {
                // Here Genre is sent with its prefix, and includeFree is true only when Price is
                // exactly "Price|Free".
                response = if (filterInput.contains("Subscribed")) {
                    datasource.fetchSubscriptionItems(
                        request = GetSubscriptionItemsRequest(
                            categoryId = filters["Genre"] ?: id,
                            includeFree = (filters["Price"] ?: "") == "Price|Free",
                            skip = skip,
                            top = top,
                            lang = lang
                        )
                    )
                } else {
                    datasource.fetchSubscriptionPackagesItems(
                        request = GetContentFiltersRequest(
                            genre = filters["Genre"],
                            showType = filters["ShowType"],
                            price = filters["Price"],
                            language = filters["Language"],
                            qualityLevel = filters["QualityLevel"],
                            licenseWindow = filters["LicenseWindow"],
                            restrictions = filters["Restrictions"],
                            orderBy = filters["orderBy"],
                            skip = skip,
                            top = top,
                            lang = lang
                        )
                    )
                }
            }

            "browsesvodpackage" -> {
                // id and the Page filter can both name pages. When parentId is null and a Page
                // filter exists, id becomes the section and the Page value the promotion. Example:
                // id "Page|P1" with Page "Page|P2" gives section P1 and promotion P2, so
                // fetchPromotionItems runs. If both name P1, or no section is known, the whole
                // package is loaded with a Language parameter of "en".
                var promotionId = id.replace("Page|", "")
                var sectionId = parentId
                if (parentId == null) {
                    filters["Page"]?.let {
                        sectionId = promotionId
                        promotionId = it.replace("Page|", "")
                    }
                }
                response = if ((sectionId == null) || (sectionId == promotionId)) {
                    datasource.getSvodPackage(
                        packageId = promotionId,
                        request = GetSvodPackageRequest(
                            skip = skip,
                            top = top,
                            params = listOf(Parameter(name = "Language", value = "en"))
                        )
                    )
                } else {
                    // ShowType loses its "ShowType|" prefix here while the other filters keep
                    // theirs; orderBy falls back to SortBy.
                    datasource.fetchPromotionItems(
                        id = promotionId,
                        parentId = sectionId,
                        request = GetContentFiltersRequest(
                            genre = filters["Genre"],
                            showType = filters["ShowType"]?.replace("ShowType|", ""),
                            price = filters["Price"],
                            language = filters["Language"],
                            qualityLevel = filters["QualityLevel"],
                            licenseWindow = filters["LicenseWindow"],
                            restrictions = filters["Restrictions"],
                            orderBy = filters["orderBy"] ?: filters["SortBy"],
                            skip = skip,
                            top = top,
                            lang = lang
                        )
                    )
                }
            }

            "libraries" -> {
                // Libraries send an empty list name and only the PurchaseTypes filter; other
                // filters are not sent.
                response = datasource.fetchLibrariesItems(
                    "",
                    request = GetLibraryItemsRequest(
                        purchaseTypes = filters["PurchaseTypes"],
                        skip = skip,
                        top = top,
                        lang = lang
                    )
                )
            }

            "browsepackages" -> {
                // storeId is null for package items, unlike most requests here, which send
                // Controller.store.
                response = datasource.getPackageItems(
                    packageId = id,
                    request = GetPackagesRequest(
                        storeId = null,
                        groups = Controller.bootstrap.rightsGroupIDS,
                        skip = skip,
                        top = top
                    )
                )
            }

            "browsetv" -> {
                // The three browse targets differ only in the fixed showType; a ShowType filter
                // from the map is not used by them.
                response = datasource.fetchLibraryItems(
                    id = "complete",
                    request = GetContentFiltersRequest(
                        genre = filters["Genre"],
                        showType = "tvshow",
                        price = filters["Price"],
                        language = filters["Language"],
                        qualityLevel = filters["QualityLevel"],
                        licenseWindow = filters["LicenseWindow"],
                        restrictions = filters["Restrictions"],
                        orderBy = filters["orderBy"] ?: filters["SortBy"],
                        skip = skip,
                        top = top,
                        lang = lang
                    )
                )
            }

            "browsemovies" -> {
                response = datasource.fetchLibraryItems(
                    id = "complete",
                    request = GetContentFiltersRequest(
                        genre = filters["Genre"],
                        showType = "movie",
                        price = filters["Price"],
                        language = filters["Language"],
                        qualityLevel = filters["QualityLevel"],
                        licenseWindow = filters["LicenseWindow"],
                        restrictions = filters["Restrictions"],
                        orderBy = filters["orderBy"] ?: filters["SortBy"],
                        skip = skip,
                        top = top,
                        lang = lang
                    )
                )
            }

            "browsemoviesandtv" -> {
                response = datasource.fetchLibraryItems(
                    id = "complete",
                    request = GetContentFiltersRequest(
                        genre = filters["Genre"],
                        showType = "movieandtvshow",
                        price = filters["Price"],
                        language = filters["Language"],
                        qualityLevel = filters["QualityLevel"],
                        licenseWindow = filters["LicenseWindow"],
                        restrictions = filters["Restrictions"],
                        orderBy = filters["orderBy"] ?: filters["SortBy"],
                        skip = skip,
                        top = top,
                        lang = lang
                    )
                )
            }

            "restarttv" -> {
                // Restart TV sends only genre, language and orderBy, with no SortBy fallback.
                response = datasource.getCatchupEvents(
                    request = GetContentFiltersRequest(
                        genre = filters["Genre"],
                        language = filters["Language"],
                        orderBy = filters["orderBy"],
                        skip = skip,
                        top = top,
                        lang = lang
                    )
                )
            }
        }
        // A null response, from an unlisted target or from a call that returned null, falls back
        // to loading the rail uri with the merged filters.
        response?.let {
            return Json.encodeToString(it)
        } ?: kotlin.run {
            return getEventsFromUri(
                uri,
                filters["Genre"],
                filters["ShowType"],
                filters["QualityLevel"],
                filters["Price"],
                null,
                filters["orderBy"],
                skip,
                top,
                false
            )
        }
    }

    /**
     * Builds a category layout page. Any id containing "Page" selects the SVOD package layout
     * whatever navigationTargetUri says; otherwise the lowercased target picks the show type.
     * Targets not listed fall through to the final encoding.
     */
    suspend fun getCategoryLayoutRails(
        id: String,
        uri: String,
        navigationTargetUri: String,
        skip: Int?,
        top: Int?,
        itemsPerRow: Int?,
        parentId: String?
    ): String {
        val nt = if (id.contains("Page")) {
            "browsesvodpackage"
        } else {
            navigationTargetUri
        }
        when (nt.lowercase()) {
            "browsetv" -> {
                // navigationTargetUri is passed in its original case, even though matching used
                // the lowercased form; the branches differ only in showType.
                val data = datasource.getCategoryLayoutPage(
                    id,
                    uri,
                    navigationTargetUri,
                    request = GetCategoryLayoutPageRequest(
                        rightsGroupIds = Controller.bootstrap.rightsGroupIDS,
                        storeId = Controller.store,
                        showType = "TVShow",
                        skip = skip,
                        top = top,
                        itemsPerRow = itemsPerRow
                    )
                )
                return Json.encodeToString(data)
            }

            "browsemovies" -> {
                val data =
                    datasource.getCategoryLayoutPage(
                        id,
                        uri,
                        navigationTargetUri,
                        request = GetCategoryLayoutPageRequest(
                            rightsGroupIds = Controller.bootstrap.rightsGroupIDS,
                            storeId = Controller.store,
                            showType = "Movie",
                            skip = skip,
                            top = top,
                            itemsPerRow = itemsPerRow
                        )
                    )
                return Json.encodeToString(data)
            }

            "browsemoviesandtv" -> {
                val data =
                    datasource.getCategoryLayoutPage(
                        id,
                        uri,
                        navigationTargetUri,
                        request = GetCategoryLayoutPageRequest(
                            rightsGroupIds = Controller.bootstrap.rightsGroupIDS,
                            storeId = Controller.store,
                            showType = "MovieAndTvShow",
                            skip = skip,
                            top = top,
                            itemsPerRow = itemsPerRow
                        )
                    )
                return Json.encodeToString(data)
            }

            "browsesvodpackage" -> {
                // Arguments are passed by name: the page id without "Page|" as parentId, the uri
                // as id, and parentId, or "" when it is null, as uri. No showType is sent.
                val data = datasource.getCategoryPackages(
                    parentId = id.replace("Page|", ""),
                    id = uri,
                    navigationTargetUri = navigationTargetUri,
                    uri = parentId.orEmpty(),
                    request = GetCategoryLayoutPageRequest(
                        rightsGroupIds = Controller.bootstrap.rightsGroupIDS,
                        storeId = Controller.store,
                        skip = skip,
                        top = top,
                        itemsPerRow = itemsPerRow
                    )
                )
                return Json.encodeToString(data)
            }

            else -> {}
        }
        return Json.encodeToString("{}")
    }

    suspend fun getCategoryItems(id: String): String {
        return Json.encodeToString(
            datasource.fetchCategoryItems(id)
        )
    }

    /**
     * Always adds a Language parameter of "en", matching the request that the browsesvodpackage
     * branch of getGaleryContent builds.
     */
    suspend fun getSvodPackage(
        packageId: String,
        skip: Int?,
        top: Int?
    ): String {
        return Json.encodeToString(
            datasource.getSvodPackage(
                packageId = packageId,
                request = GetSvodPackageRequest(
                    skip = skip,
                    top = top,
                    params = listOf(Parameter(name = "Language", value = "en"))
                )
            )
        )
    }

    /**
     * The info calls here and in getPackageInfo leave skip and top null.
     */
    suspend fun getSvodPackageInfo(packageId: String): String {
        return Json.encodeToString(
            datasource.getSvodPackageInfo(
                packageId = packageId,
                request = GetSvodPackageRequest(
                    skip = null,
                    top = null
                )
            )
        )
    }

    suspend fun getEventPlaybackInfo(eventId: String): String {
        return Json.encodeToString(
            datasource.getEventPlaybackInfo(eventId)
        )
    }

    suspend fun getAttachmentPlayingInfo(eventId: String): String {
        return Json.encodeToString(
            datasource.getAttachmentPlayingInfo(eventId)
        )
    }

    /**
     * Wraps the offer id and price into a purchase action and encodes the data source's reply; the
     * price is sent as given.
     */
    suspend fun payOffer(offerId: String, offerPrice: Double): String {
        return Json.encodeToString(
            datasource.payOffer(
                payload = MKPurchaseAction(
                    offerId = offerId,
                    offerPrice = offerPrice
                )
            )
        )
    }

    suspend fun getPackageInfo(id: String): String {
        return Json.encodeToString(
            datasource.getPackageInfo(
                id,
                request = GetSvodPackageRequest(
                    skip = null,
                    top = null
                )
            )
        )
    }

    /**
     * Same request as the browsepackages branch of getGaleryContent, with storeId null and the
     * rights group ids as groups.
     */
    suspend fun getPackageItems(id: String, skip: Int?, top: Int?): String {
        return Json.encodeToString(
            datasource.getPackageItems(
                packageId = id,
                request = GetPackagesRequest(
                    storeId = null,
                    groups = Controller.bootstrap.rightsGroupIDS,
                    skip = skip,
                    top = top
                )
            )
        )
    }
}
