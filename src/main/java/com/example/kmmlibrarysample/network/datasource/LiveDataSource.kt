/*
 * Serves live-TV channel lists, EPG programs, catch-up and upcoming events, and playback tokens by
 * combining LiveService calls with two caches, returning ApiResponse objects (a VO success type,
 * or VOExceptionResponse carrying the failure message and HTTP status). Channel data is kept as
 * JSON strings in CacheStorage under "channels_cache" (domain list), "channels_map" (raw list) and
 * "channels_rights" (subscriptions), and an empty string there counts as absent. EPG programs live
 * in the shared in-memory map of the companion object. getEpg answers from that map, fetches
 * missing slots in parallel through getEpgSlot and then reads the map again. startTimer schedules
 * resetChannelsCache, which refreshes channels and, when anything changed, clears and preloads the
 * EPG.
 */
package com.example.kmmlibrarysample.network.datasource

import com.example.kmmlibrarysample.entity.EpgSlot
import com.example.kmmlibrarysample.entity.domain.common.VOExceptionObject
import com.example.kmmlibrarysample.entity.domain.common.VOMetadata
import com.example.kmmlibrarysample.entity.domain.common.VOPivot
import com.example.kmmlibrarysample.entity.domain.common.VOProgram
import com.example.kmmlibrarysample.entity.domain.common.VOProgramListEntity
import com.example.kmmlibrarysample.entity.domain.response.ApiResponse
import com.example.kmmlibrarysample.entity.domain.response.VOChannelList
import com.example.kmmlibrarysample.entity.domain.response.VOChannelResponse
import com.example.kmmlibrarysample.entity.domain.response.VOExceptionResponse
import com.example.kmmlibrarysample.entity.domain.response.VOGetCatchupLibraryResponse
import com.example.kmmlibrarysample.entity.domain.response.VOGetLivePlayingInfoResponse
import com.example.kmmlibrarysample.entity.domain.response.VOGetUpcomingEventsResponse
import com.example.kmmlibrarysample.entity.domain.response.VOGetVodFilters
import com.example.kmmlibrarysample.entity.domain.response.VOProgramLists
import com.example.kmmlibrarysample.entity.domain.response.VOStringResponse
import com.example.kmmlibrarysample.entity.domain.response.VOSubscribedChannelList
import com.example.kmmlibrarysample.entity.dto.MKChannelList
import com.example.kmmlibrarysample.entity.dto.MKSubscribedChannelList
import com.example.kmmlibrarysample.entity.dto.common.MKApiException
import com.example.kmmlibrarysample.entity.dto.common.MKChannelMap
import com.example.kmmlibrarysample.extension.fromCombinedId
import com.example.kmmlibrarysample.helper.CacheStorage
import com.example.kmmlibrarysample.helper.Controller
import com.example.kmmlibrarysample.helper.DateSlotConverter
import com.example.kmmlibrarysample.network.ResultAPI
import com.example.kmmlibrarysample.network.request.common.Request
import com.example.kmmlibrarysample.network.service.LiveService
import com.example.kmmlibrarysample.storage.LocalStorageManager
import io.ktor.util.date.GMTDate
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * Stateless apart from its LiveService instance; all cached data sits in CacheStorage, Controller
 * or the companion object, so separate instances see the same caches.
 */
public class LiveDataSource {

    /**
     * Each instance creates its own LiveService, while the EPG cache below is shared by every
     * instance.
     */
    internal val api = LiveService()

    /**
     * Writes empty strings rather than deleting the first two keys; every reader checks
     * isNullOrEmpty, so both count as missing. Deleting "channels_rights" makes
     * getSubscribedChannelList rebuild the subscriptions, whose channel numbers come from the
     * channel list.
     */
    public fun clearChannelsCache() {
        CacheStorage.put("channels_cache", "")
        CacheStorage.put("channels_map", "")
        CacheStorage.delete("channels_rights")
    }

    /**
     * Runs under the same lock as getEpgSlot and getCachedEvents, so no slot write can interleave
     * with the clearing. Afterwards every slot counts as never requested, and the next getEpg goes
     * to the network for all of them.
     */
    public fun clearEpgCache(): Unit = synchronized(cacheEpgSlots) {
        cacheEpgSlots.clear()
        epgSlotCached.clear()
        api.clearEpgSlotLastModified()
        pivotSlots.clear()
    }

    /**
     * Held in the companion object, so every LiveDataSource instance shares one EPG cache.
     * cacheEpgSlots is keyed date, then slot, then channel id. pivotSlots lists at most 16 slots,
     * oldest first. epgSlotCached holds "date_slot_ghostFilters" keys of slots already requested.
     * A day's slots are requested in parallel, so the three are read and written under the lock of
     * cacheEpgSlots.
     */
    public companion object {
        private val cacheEpgSlots = mutableMapOf<String, MutableMap<String, MutableMap<String, MutableList<VOProgram>>>>()
        private var pivotSlots = mutableListOf<EpgSlot>()
        /**
         * Entries end in the Controller.ghostFilters value at request time, so one slot can be
         * marked once per filter value; eviction in updateCachedSlots removes both the "_true" and
         * "_false" variants.
         */
        private val epgSlotCached = mutableListOf<String>()
    }

    /**
     * On a cache hit, the full unfiltered list is decoded and filterBy is applied on each call, so
     * different filters share one cached copy. On a miss, the list is fetched and cached first,
     * then filtered.
     */
    public suspend fun getChannels(filters: String = "ghost|false"): ApiResponse {
        val cachedChannels = CacheStorage.getOrNull("channels_cache") //cached channels without any filter
        if (!cachedChannels.isNullOrEmpty()) {
            var res: ApiResponse = Json.decodeFromString<VOChannelList>(cachedChannels)
            res = (res as VOChannelList).filterBy(filters) //filtering result as per need
            return res
        } else {
            var returnData: ApiResponse? = null
            // coroutineScope returns only after both async children finish, so the subscribed
            // request is awaited even when the channel request fails.
            coroutineScope {
                // fetch the channel list and the subscribed channels in parallel
                val channelsRequest = async { api.getChannelsDto() }
                val subscribedRequest = async { api.getSubscribedChannels() }
                val channels = channelsRequest.await()
                returnData = if (channels is ResultAPI.Success) {
                    // A failed subscription request is not fatal: subsChannels becomes null and
                    // the list is built and cached without subscription data.
                    val subsChannels = (subscribedRequest.await() as? ResultAPI.Success)?.value
                    updateChannelCache(channels.value, subsChannels).filterBy(filters)
                } else {
                    // The channel request failed, so nothing is cached and the next call tries the
                    // network again.
                    VOExceptionResponse(
                        metadata = VOMetadata(
                            request = "GetChannelsList",
                            timestamp = Clock.System.now().toEpochMilliseconds()
                        ),
                        response = VOExceptionObject(
                            apiMessage = (channels as ResultAPI.Failure).failure.message,
                            status = "FAILURE",
                            httpStatusCode = channels.failure.httpStatusCode
                        )
                    )
                }
            }
            // Both branches of the if assign returnData before coroutineScope returns, so it is
            // non-null here.
            return returnData!!
        }
    }

    /**
     * Returns true only when the channel cache was rewritten. The timer is reset before the
     * request, so a refresh is rescheduled even when this call fails or finds nothing new.
     */
    private suspend fun updateChannels() : Boolean{
        Controller.channelMapTimerJob.resetTimer(Controller.channelMapRefreshTime * 1000L) // change cache timing
        val channels = api.getChannelsDto()
        if (channels is ResultAPI.Success) {
            val lastUpdated =
                channels.value.updatedUtc?.let { Instant.parse(it).toEpochMilliseconds() } ?: 0L
            // A missing updatedUtc counts as 0, so it counts as newer only when the stored value
            // is negative; checkChannelMap sets -1 to force this. Example: stored 1700, fetched
            // 1700 → not newer, cache kept, false returned.
            if (lastUpdated > Controller.updatedChannelUtc) {
                val subscribedChannels = api.getSubscribedChannels()
                val subsChannels = (subscribedChannels as? ResultAPI.Success)?.value
                updateChannelCache(channels.value, subsChannels)
                return true
            }
            return false
        } else {
            return false
        }
    }

    /**
     * Shared by getChannels and updateChannels. It records Controller.updatedChannelUtc, which
     * later calls compare against, and channelMapLastRefreshed, which startTimer uses to compute
     * its delay.
     */
    internal fun updateChannelCache(channel: MKChannelList, subsChannels: MKSubscribedChannelList?) : VOChannelList{
        // update channel cache in VO format
        val voChannelList = channel.toDomain(subsChannels)
        // Clearing also deletes "channels_rights", so subscriptions are rebuilt against the new
        // channel numbers.
        clearChannelsCache(); // clear cache when new channel list is fetched from API
        CacheStorage.put("channels_cache", Json.encodeToString(voChannelList))
        CacheStorage.put("channels_map", Json.encodeToString(channel))
        Controller.updatedChannelUtc = channel.updatedUtc?.let { Instant.parse(it).toEpochMilliseconds() } ?: 0L
        Controller.channelMapLastRefreshed = Clock.System.now().toEpochMilliseconds()
        return voChannelList
    }

    /**
     * Returns the raw channel list that getLivePlayingInfo needs, filling the cache through
     * getChannels when "channels_map" is missing or empty.
     */
    private suspend fun getChannelMap() : MKChannelList {
        val cachedChannelsMap =
            CacheStorage.getOrNull("channels_map")?.takeIf { it.isNotEmpty() } ?: run {
                // Populates "channels_map" only when the fetch succeeds; otherwise the key stays
                // null or empty and "{}" is decoded below.
                getChannels() // dummy call to set channel cache
                CacheStorage.getOrNull("channels_map") //cached channels without any filter
            }
        // An empty string is not valid JSON, so a missing cache entry is decoded as the empty
        // object "{}" instead.
        val res = Json.decodeFromString<MKChannelList>(cachedChannelsMap.takeUnless { it.isNullOrEmpty() } ?: "{}")
        return res
    }

    /**
     * Synchronous and cache-only: it never fetches, so it returns -1 until some other call has
     * filled "channels_cache". Ghost channels are skipped (a null isGhostChannel is skipped too),
     * and the first matching channel wins. Example: service "42" matching a ghost channel and
     * channel 7 → returns 7.
     */
    public fun getChannelNumber(serviceId: String): Int {
        // function to get channel number from channel service Id
        val cachedChannels = CacheStorage.getOrNull("channels_cache")
        if (!cachedChannels.isNullOrEmpty()) {
            val channels = Json.decodeFromString<VOChannelList>(cachedChannels)
            val channelList = channels.response.filter { it.isGhostChannel == false && it.originalServiceId == serviceId }
            val channel = channelList.firstOrNull()
            return channel?.number ?: -1
        } else {
            return -1
        }
    }

    /**
     * The cached result is returned as is. On a miss, subscriptions are fetched and mapped to
     * channels through a channel-number-to-externalChannelId map taken from getChannels with the
     * "ghost|true" filter. That call may itself fetch and cache the channel list.
     */
    public suspend fun getSubscribedChannelList(): ApiResponse{
        val cachedChannels = CacheStorage.getOrNull("channels_rights")
        if (!cachedChannels.isNullOrEmpty()) {
            return Json.decodeFromString<VOSubscribedChannelList>(cachedChannels)
        } else {
            val res = api.getSubscribedChannels()
            if (res is ResultAPI.Success) {
                val channelList = (getChannels("ghost|true") as? VOChannelList)?.response
                val vosubChannels = if (!channelList.isNullOrEmpty()) {
                    res.value.toDomain(
                        channelList.associate {
                            it.number.toString() to it.externalChannelId
                        }
                    )
                } else res.value.toDomain(null)

                CacheStorage.put("channels_rights", Json.encodeToString(vosubChannels))
                return vosubChannels
            } else {
                return VOExceptionResponse(
                    metadata = VOMetadata(
                        request = "GetSubscribedChannelList",
                        timestamp = Clock.System.now().toEpochMilliseconds()
                    ),
                    response = VOExceptionObject(
                        apiMessage = (res as ResultAPI.Failure).failure.message,
                        status = "FAILURE",
                        httpStatusCode = (res as ResultAPI.Failure).failure.httpStatusCode
                    )
                )
            }
        }
    }

    /**
     * Appends the cached programs of one slot into channelEventList and returns the requested
     * channel ids the slot has no entry for. It returns an empty list when the slot itself is
     * absent or empty, so callers treat that case separately. Example: slot holds A:[p1], B:[];
     * ids "A;B;C" → A's programs appended, B skipped, C returned and set to [].
     */
    public fun getCachedEvents(
        channelIds: String,
        epgSlot: EpgSlot,
        channelEventList: MutableMap<String, VOProgramListEntity>
    ): List<String> = synchronized(cacheEpgSlots) {
        // An empty string yields no ids; splitting it would give one blank id.
        val channelIdList =
            if (channelIds != "") channelIds.split(";") else listOf<String>() //get a list of channel ids
        val cachedChannel = cacheEpgSlots[epgSlot.date]?.get(epgSlot.slot)
        val remainingChannelIds =
            mutableListOf<String>() //list of channels to which events we don't have in cache
        // Nothing here tells "all channels missing" apart from "none missing"; getEpg checks the
        // slot itself before calling.
        if (cachedChannel.isNullOrEmpty()) return@synchronized remainingChannelIds
        channelIdList.forEach {
            val cachedEvents = cachedChannel[it]
            if (cachedEvents == null) {
                remainingChannelIds.add(it)
                cachedChannel[it] = mutableListOf() //initialize with empty list to be used on next iteration
            } else if (cachedEvents.isNotEmpty()) { //append cached events in final list
                // A channel seen in an earlier slot keeps one entity, and later slots append to
                // its program list, so programs follow the order in which slots are read.
                if (!channelEventList.containsKey(it)) channelEventList[it] =
                    VOProgramListEntity("ProgramList", it, it, cachedEvents.toMutableList())
                else channelEventList[it]?.programs?.addAll(cachedEvents)
            }
        }
        remainingChannelIds
    }

    /**
     * Works in three steps: under the lock it reads cached slots and works out which channels each
     * slot still needs; outside the lock it fetches those slots in parallel; then it reads the
     * refreshed cache. Example: S1 cached with A, S2 absent, ids "A;B" → A appended from S1, S1
     * needs "B", S2 needs "A;B".
     */
    public suspend fun getEpg(
        channelIds: String,
        epgSlots: List<EpgSlot>,
        startTime: String,
        endTime: String
    ): VOProgramLists {
        // Taken before any fetch, so the metadata timestamp is the request time, not the
        // completion time.
        val requestTime = Clock.System.now().toEpochMilliseconds()
        val channelEventList = mutableMapOf<String, VOProgramListEntity>()
        val epgSlotChannels =
            mutableMapOf<EpgSlot, String>() //map containing list of channel id for calling slot api
        // getCachedEvents takes this same lock again; the same thread may re-enter a synchronized
        // block, so the nested call does not block.
        synchronized(cacheEpgSlots) { epgSlots.forEach { //first iterate all the slots to find out the channels for which slot data is to be fetched from slot api
            val slot = cacheEpgSlots[it.date]?.get(it.slot)
            if (slot.isNullOrEmpty()) {
                // With channelIds "" (as getInitialEpg passes) an absent slot is still fetched,
                // but the later read appends nothing, so that call only fills the cache.
                epgSlotChannels[it] = channelIds // default map for a slot with channel ids
            } else {
                val channelsToFetch = getCachedEvents(channelIds, it, channelEventList)
                if (channelsToFetch.isNotEmpty()) {
                    epgSlotChannels[it] =
                        channelsToFetch.joinToString(";") { it } // update channels list for a slot
                }
            }
        } }
        if (epgSlotChannels.size > 0) {
            val slotRequests = mutableListOf<Deferred<EpgSlot>>()
            // The fetches run outside the lock because suspending calls cannot run inside a
            // synchronized block; getEpgSlot takes the lock only around its cache reads and
            // writes.
            coroutineScope {
                // fetch all missing slots in parallel, then collect their events from the cache
                epgSlotChannels.keys.forEach { slot ->
                    slotRequests.add(async { getEpgSlot(slot) })
                }
                // getEpgSlot returns the slot it received, so the lookup hits the same key; the
                // reads run one after another, so channelEventList is never written concurrently.
                slotRequests.awaitAll().forEach { slot ->
                    getCachedEvents(epgSlotChannels[slot] ?: channelIds, slot, channelEventList)
                }
            }
        }
        val programLists = channelEventList.values.toList()
        return VOProgramLists(
            metadata = VOMetadata(
                request = "GetProgramLists",
                fullLength = programLists.size,
                timestamp = requestTime
            ), response = programLists
        )
    }

    /**
     * Keeps pivotSlots as a least-recently-stored list of at most 16 slots and must run under the
     * cacheEpgSlots lock. Example: with 16 entries, storing a new slot removes pivotSlots[0],
     * drops its programs (and its date when no slot is left) and clears both of its request marks,
     * so it can be fetched again.
     */
    private fun updateCachedSlots(epgSlot: EpgSlot) {
        if (pivotSlots.contains(epgSlot)) { // move already cached slot to last of pivot for updated timelines
            pivotSlots.remove(epgSlot)
        } else if (pivotSlots.size == 16) {
            val lastUsedSlot = pivotSlots.removeFirst()
            if (lastUsedSlot != epgSlot) {
                // clear data for selected pivot
                cacheEpgSlots[lastUsedSlot.date]?.remove(lastUsedSlot.slot)
                if (cacheEpgSlots[lastUsedSlot.date].isNullOrEmpty()) cacheEpgSlots.remove(
                    lastUsedSlot.date
                )
                epgSlotCached.remove("${lastUsedSlot.date}_${lastUsedSlot.slot}_true")
                epgSlotCached.remove("${lastUsedSlot.date}_${lastUsedSlot.slot}_false")
            }
        }
        pivotSlots.add(epgSlot)// mark the slot as most recently used
    }

    /**
     * Marks the slot/filter key before the network call, so a second caller for the same key
     * returns at once, whether or not the first request has stored data yet. The fetch runs
     * outside the lock. On success, only channels without cached programs are written; on failure
     * the mark is removed.
     */
    public suspend fun getEpgSlot(
        epgSlot: EpgSlot
    ): EpgSlot { //here we would cache api channels data per slot for left timeline since they will be removed from right by default
        synchronized(cacheEpgSlots) { if (epgSlotCached.contains("${epgSlot.date}_${epgSlot.slot}_${Controller.ghostFilters}")) {
            return epgSlot
        } else {
            epgSlotCached.add("${epgSlot.date}_${epgSlot.slot}_${Controller.ghostFilters}")
        } }
        // A request that throws counts as a failed one.
        val channelEventList = runCatching { api.getEpgPrograms(epgSlot.date, epgSlot.slot) }.getOrNull()
        synchronized(cacheEpgSlots) { if (channelEventList is ResultAPI.Success) {
            // Channels holding only the [] placeholder from getCachedEvents are not counted as
            // cached, so fetched programs replace those placeholders.
            val cachedChannels = cacheEpgSlots[epgSlot.date]?.get(epgSlot.slot)?.let { slot ->
                slot.filter { it.value.isNotEmpty() }.keys
            } ?: listOf()
            // Example: cache holds A:[p], B:[] and the API returns programs for A, B and C → A's
            // are dropped, and B and C are grouped by station and stored. Programs with a null
            // stationId are grouped under "".
            val remainingChannels =
                channelEventList.value.filterNot { cachedChannels.contains(it.stationId) }
                    .groupBy { it.stationId.orEmpty() }
                    .map { (stationId, programs) -> stationId to programs.map { it.toDomain() }.toMutableList() }
                    .toMap().toMutableMap()
            // The slot enters the recency list only when it gained new channels, so a fetch that
            // adds nothing does not refresh its position.
            if (remainingChannels.isNotEmpty()) {
                updateCachedSlots(epgSlot)
            }
            if (cacheEpgSlots.containsKey(epgSlot.date)) { // update cache data
                if (cacheEpgSlots[epgSlot.date]?.containsKey(epgSlot.slot) == true) {
                    // putAll replaces the entries for the keys present, which here are only
                    // channels that had no programs, and leaves existing non-empty lists in place.
                    cacheEpgSlots[epgSlot.date]?.get(epgSlot.slot)?.putAll(remainingChannels)
                } else {
                    cacheEpgSlots[epgSlot.date]?.set(epgSlot.slot, remainingChannels)
                }
            } else {
                cacheEpgSlots[epgSlot.date] =
                    mutableMapOf(epgSlot.slot to remainingChannels) //initialize cache data
            }
        } else {
            // allow the slot to be requested again
            epgSlotCached.remove("${epgSlot.date}_${epgSlot.slot}_${Controller.ghostFilters}")
        } }
        return epgSlot
    }

    /**
     * channelIds is matched as a whole against originalServiceId and is not split on ";", so the
     * result holds at most one program. An empty list is returned when the channel list is
     * unavailable or nothing matches.
     */
    public suspend fun getDefaultProgram(
        channelIds: String
    ): List<VOProgram> {
        val res = mutableListOf<VOProgram>()
        val channels = getChannels("ghost|true") as? VOChannelList ?: return res
        // With duplicate service ids, associateBy keeps the last channel.
        val channelList = channels.response.associateBy {
            it.originalServiceId.toString()
        }
        val channel = channelList[channelIds]

        channel?.let { voChannel ->
            res.add(voChannel.toDefaultProgram())
        }
        return res
    }

    /**
     * Pages catch-up programs of the slot's date with skip and top. fullLength reports the total
     * after removing duplicates, not the page size.
     */
    public suspend fun getCatchupEvents(
        slot: EpgSlot?,
        skip: Int = 0,
        top: Int?
    ): ApiResponse {
        // Call the API to get catch-up events
        if (slot == null) {
            return VOExceptionResponse(
                metadata = VOMetadata(
                    "GetCatchupPrograms",
                    timestamp = Clock.System.now().toEpochMilliseconds()
                ),
                response = VOExceptionObject(apiMessage = "Slot is not valid", status = "FAILURE")
            )
        }
        val catchupProgramLibrary = api.getCatchupEpgPrograms(slot.date)
        if (catchupProgramLibrary is ResultAPI.Success) {
            // A channel entry with null programs contributes nothing; distinctBy keeps the first
            // program for each programId.
            val programList =
                catchupProgramLibrary.value.map { it.programs ?: emptyList() }
                    .flatten()
                    .distinctBy { it.programId }
            // Example: 10 programs, skip 2, top 5 → end 7 → items 2..6. top 20 or null → end 10 →
            // items 2..9.
            val maxPageSize =
                if (top != null && top + skip <= programList.size) top + skip else programList.size
            return VOGetCatchupLibraryResponse(
                metadata = VOMetadata(
                    request = "GetCatchupPrograms",
                    fullLength = programList.size,
                    timestamp = Clock.System.now().toEpochMilliseconds()
                ),
                response = programList.map { it.toDomain() }.subList(skip, maxPageSize)
            )
        } else {
            return VOExceptionResponse(
                metadata = VOMetadata(
                    request = "GetCatchupPrograms",
                    timestamp = Clock.System.now().toEpochMilliseconds()
                ),
                response = VOExceptionObject(
                    apiMessage = (catchupProgramLibrary as ResultAPI.Failure).failure.message,
                    status = "FAILURE",
                    httpStatusCode = (catchupProgramLibrary as ResultAPI.Failure).failure.httpStatusCode
                )
            )
        }
    }

    /**
     * getChannelMap may fetch and cache the full channel list when "channels_map" is empty, so
     * this call can reach the network.
     */
    public suspend fun getLivePlayingInfo(channelId: String): ApiResponse {
        // Read live playing info from the cached channel map
        val metadata = VOMetadata("GetLivePlayingInfo", timestamp = Clock.System.now().toEpochMilliseconds())
        val playingInfoList = getChannelMap()
        val playingInfo = playingInfoList.toLivePlaybackDomain(channelId)
        return VOGetLivePlayingInfoResponse(metadata, playingInfo)
    }

    /**
     * The channel list used to map events is read only from the cache and never fetched; when the
     * cache is empty, events are mapped against an empty list.
     */
    public suspend fun fetchUpcomingEvent(
        eventId: String,
        isSeries: Boolean,
        request: Request
    ): ApiResponse {
        val reqParam = request.toParam()
        val res = api.getUpcomingEvents(eventId, isSeries,reqParam)
        return when (res) {
            is ResultAPI.Success -> {
                val channelsCache = CacheStorage.getOrNull("channels_cache")
                val channelList = if (!channelsCache.isNullOrEmpty()) {
                    Json.decodeFromString<VOChannelList>(channelsCache).response
                } else {
                    listOf()
                }
                VOGetUpcomingEventsResponse(
                    metadata = VOMetadata("GetUpcomingEvents", res.value.size, Clock.System.now().toEpochMilliseconds()),
                    response = res.value.map { it.toProgramDomain(channelList) }
                )
            }
            is ResultAPI.Failure -> VOExceptionResponse(
                metadata = VOMetadata("GetUpcomingEvents", timestamp = Clock.System.now().toEpochMilliseconds()),
                response = VOExceptionObject(
                    apiMessage = res.failure.message,
                    status = "FAILURE",
                    httpStatusCode = res.failure.httpStatusCode
                )
            )
        }
    }

    /**
     * Trending items are matched to channels keyed by externalChannelId.fromCombinedId(), taken
     * from getChannels with its default "ghost|false" filter, which may fetch and cache the
     * channel list. fullLength is the API item count.
     */
    public suspend fun getTrendingChannels(request: Request): ApiResponse {
        val requestParameters = request.toParam()
        val apiResult = api.getTrendingChannels(requestParameters)
        if (apiResult is ResultAPI.Success) {
            val channels = (getChannels() as? VOChannelList)?.response
            val trendingChannels = if (!channels.isNullOrEmpty()) {
                val channelMap = channels.associateBy { it.externalChannelId.fromCombinedId() }
                apiResult.value.toTrendingChannelListDomain(channelMap)
            } else {
                apiResult.value.toTrendingChannelListDomain(null)
            }
            return VOChannelList(
                metadata = VOMetadata(
                    request = "GetTrendingChannels",
                    fullLength = apiResult.value.items?.size,
                    timestamp = Clock.System.now().toEpochMilliseconds()
                ),
                response = trendingChannels ?: listOf()
            )
        } else {
            return VOExceptionResponse(
                metadata = VOMetadata(
                    request = "GetTrendingChannels",
                    timestamp = Clock.System.now().toEpochMilliseconds()
                ),
                response = VOExceptionObject(
                    apiMessage = (apiResult as ResultAPI.Failure).failure.message,
                    status = "FAILURE",
                    httpStatusCode = (apiResult as ResultAPI.Failure).failure.httpStatusCode
                )
            )
        }
    }

    /**
     * This path writes "channels_cache" and "channels_map"; the Controller timestamps are
     * left as they were.
     */
    public suspend fun getChannel(number: Int): ApiResponse {
        // Find a channel by its number in the cached or freshly fetched channel list
        val channelsCache = CacheStorage.getOrNull("channels_cache")
        // Built from the cache or from a fresh fetch; each branch below either assigns it or
        // returns early.
        var channels: VOChannelList
        // On a miss, the two requests run one after another, unlike the parallel fetch in
        // getChannels, and "channels_rights" is not cleared here.
        if (channelsCache.isNullOrEmpty()) {
            val apiResult = api.getChannelsDto()
            if (apiResult is ResultAPI.Success) {
                val subChannelApiResult = api.getSubscribedChannels()
                channels = if (subChannelApiResult is ResultAPI.Success) {
                    apiResult.value.toDomain(subChannelApiResult.value) // update channel list domains with subscibed channels
                } else {
                    // When the subscription request fails, the list is built without subscription
                    // data and still cached.
                    apiResult.value.toDomain()
                }
                CacheStorage.put("channels_cache", Json.encodeToString(channels))
                CacheStorage.put("channels_map", Json.encodeToString(apiResult.value))

            } else {
                return VOExceptionResponse(
                    metadata = VOMetadata(
                        request = "GetChannelsList",
                        timestamp = Clock.System.now().toEpochMilliseconds()
                    ),
                    response = VOExceptionObject(
                        apiMessage = (apiResult as ResultAPI.Failure).failure.message,
                        status = "FAILURE",
                        httpStatusCode = (apiResult as ResultAPI.Failure).failure.httpStatusCode
                    )
                )
            }
        } else {
            channels = Json.decodeFromString<VOChannelList>(channelsCache)
        }
        // When no channel has this number, response is null inside a normal VOChannelResponse, not
        // an exception response.
        val channel = channels.response.filter { it.number == number }.firstOrNull()
        return VOChannelResponse(metadata = VOMetadata("GetChannel", timestamp = Clock.System.now().toEpochMilliseconds()), response = channel)
    }

    /**
     * Makes no request and returns an empty pivot list on every call.
     */
    public suspend fun getLiveFilters(): ApiResponse {
        val valFilter = mutableListOf<VOPivot>()
        return VOGetVodFilters(
            metadata = VOMetadata("getLiveFilters", timestamp = Clock.System.now().toEpochMilliseconds()),
            response = valFilter
        )
    }

    /**
     * Returns the response already encoded as a JSON string rather than an ApiResponse; a null
     * Controller.accessToken is sent as "".
     */
    public fun getMKSdkToken(): String {
        val token = Controller.accessToken
        return Json.encodeToString(
            VOStringResponse(
                metadata = VOMetadata("getMKSdkToken", timestamp = Clock.System.now().toEpochMilliseconds()),
                response = token.orEmpty()
            )
        )
    }

    /**
     * Success and failure are both returned as encoded JSON strings. removeSurrounding strips one
     * double quote from each end only when both ends have one, so a value quoted on one side only
     * is kept as is.
     */
    public suspend fun getDisneySdkToken(host: String, eventId: String): String {
        val apiResult = api.getDisneySdkToken(host, eventId)
        return if(apiResult is ResultAPI.Success) {
            Json.encodeToString(
                VOStringResponse(
                    metadata = VOMetadata("getDisneySdkToken", timestamp = Clock.System.now().toEpochMilliseconds()),
                    response = apiResult.value.removeSurrounding("\"")
                )
            )
        } else {
            Json.encodeToString(
                VOExceptionResponse(
                    metadata = VOMetadata("getDisneySdkToken", timestamp = Clock.System.now().toEpochMilliseconds()),
                    response = VOExceptionObject(
                        apiMessage = (apiResult as ResultAPI.Failure).failure.message,
                        status = "FAILURE",
                        httpStatusCode = apiResult.failure.httpStatusCode
                    )
                )
            )
            }
        }

    /**
     * Unlike the method above, this one parses the body as a JSON string literal, so escapes
     * inside the quotes are decoded; a body that is not a JSON string makes decodeFromString throw
     * to the caller.
     */
    public suspend fun getESPNSdkToken(host: String, channelName: String, uniqueEventId: String): String {
        val apiResult = api.getESPNSdkToken(host, channelName, uniqueEventId)
        return if(apiResult is ResultAPI.Success) {
            Json.encodeToString(
                VOStringResponse(
                    metadata = VOMetadata(
                        request = "getESPNSdkToken",
                        fullLength = 1,
                        timestamp = Clock.System.now().toEpochMilliseconds()
                    ),
                    response = Json.decodeFromString<String>(apiResult.value)
                )
            )
        } else {
            Json.encodeToString(
                VOExceptionResponse(
                    metadata = VOMetadata(
                        request = "getESPNSdkToken",
                        timestamp = Clock.System.now().toEpochMilliseconds()
                    ),
                    response = VOExceptionObject(
                        apiMessage = (apiResult as ResultAPI.Failure).failure.message,
                        status = "FAILURE",
                        httpStatusCode = apiResult.failure.httpStatusCode
                    )
                )
            )
        }
    }

    /**
     * Calls getEpgPrograms directly and neither reads nor fills the EPG cache.
     */
    public suspend fun getUpcomingChannelEvent(
        slot: EpgSlot?,
    ): ApiResponse {
        // Call the API to get UPCOMING events
        if (slot == null) {
            return VOExceptionResponse(
                metadata = VOMetadata(
                    "GetUpcomingChannelEvent",
                    timestamp = Clock.System.now().toEpochMilliseconds()
                ),
                response = VOExceptionObject(apiMessage = "Slot is not valid", status = "FAILURE")
            )
        }
        val currentTime = Clock.System.now().toEpochMilliseconds()
        val channelEventList = api.getEpgPrograms(slot.date, slot.slot)
        if (channelEventList is ResultAPI.Success) {
            // Keeps programs starting strictly after now; distinctBy then keeps the first
            // remaining program per station in the order the API returned them.
            val upcomingprogramList = channelEventList.value.filter{
                Instant.parse(it.startUtc.toString()).toEpochMilliseconds() > currentTime
            }.distinctBy { it.stationId }

            return VOGetUpcomingEventsResponse(
                metadata = VOMetadata(request = "GetUpcomingChannelEvent", timestamp = Clock.System.now().toEpochMilliseconds()),
                response = upcomingprogramList.map { it.toDomain() }
            )

        }
        // Reached only when getEpgPrograms did not succeed; the response carries no
        // httpStatusCode.
        return VOExceptionResponse(
                metadata = VOMetadata(
                    "GetUpcomingChannelEvent",
                    timestamp = Clock.System.now().toEpochMilliseconds()
                ),
                response = VOExceptionObject(apiMessage = "Slot is not valid", status = "FAILURE")
            )
    }

    /**
     * Preloads today's EPG into the cache: the four slots from the current hour are awaited, and
     * the rest of the day loads in the background. channelIds is "", so getEpg returns nothing
     * useful and only fills the cache.
     */
    public suspend fun getInitialEpg() {
        val today = Clock.System.now().toEpochMilliseconds()
        val millisecondsInDay = (1000 * 60 * 60 * 24)
        // Integer division truncates to midnight UTC. Example: now 1_000_000_000_000 → startOfDay
        // 999_993_600_000, endDay 1_000_080_000_000.
        val startOfDay = (today / millisecondsInDay) * millisecondsInDay
        val endDay = startOfDay + millisecondsInDay
        val dateSlotConverter = DateSlotConverter()
        val dateTimeSlots = dateSlotConverter.convert(startOfDay.toString(), endDay.toString())
        // Convert the current time in milliseconds to a GMTDate
        val currentDate = GMTDate(today)
        // Find the time slot based on the hour
        val slotForHour = dateSlotConverter.findSlotTime(currentDate.hours)

        // rearrange dateTimeSlots List according to current hour
        while (dateTimeSlots[0].slot != slotForHour) {
            val element = dateTimeSlots.removeAt(0)
            dateTimeSlots.add(element)
        }
        val initialDateTimeSlots = dateTimeSlots.subList(0, 4) // get the first 4 slots starting from the current hour
        getEpg("", initialDateTimeSlots, startOfDay.toString(), endDay.toString())
        // Runs in GlobalScope, so this method returns before the remaining slots are loaded and
        // does not wait for them.
        GlobalScope.launch {
            // load the remaining slots of the day in the background
            getEpg("", dateTimeSlots.subList(4, dateTimeSlots.size), startOfDay.toString(), endDay.toString())
        }
    }

    /**
     * checkChannelMap must run first: a changed map id sets Controller.updatedChannelUtc to -1, so
     * updateChannels treats any list as newer (a missing updatedUtc gives 0 > -1). Returns false
     * only when neither channels nor EPG changed, leaving the EPG cache untouched.
     */
    public suspend fun resetChannelsCache() : Boolean {
        checkChannelMap()
        val updatedChannels = updateChannels()
        if (!updatedChannels) {
            // check only epgLastModified date
            val epgmodified = api.checkEpgLastModified()
            if (!epgmodified) {
                return false // no need to refresh epg
            }
        }
        clearEpgCache() // clear epg cache when channels or epg data have changed
        // Only the first four slots are awaited here; the rest of the day is loaded after this
        // returns true.
        getInitialEpg()
        return true
    }

    /**
     * Acts only on a successful response with a non-null id that differs from the bootstrap copy;
     * it then updates Controller.bootstrap, saves it through LocalStorageManager and forces the
     * next channel refresh.
     */
    public suspend fun checkChannelMap() {
        val mkChannelsMap: ResultAPI<MKChannelMap, MKApiException> = api.getChannelMap()
        if (mkChannelsMap is ResultAPI.Success) {
            val channelMapId = mkChannelsMap.value.id
            if (channelMapId != null) {
                val localStorageManager = LocalStorageManager()
                val bootStrapData = Controller.bootstrap
                if (channelMapId != bootStrapData.channelMapID) {
                    bootStrapData.channelMapID = channelMapId
                    localStorageManager.saveBootstrapData(Json.encodeToString(bootStrapData))
                    // force channels update when channel map id itself in bootstrap file is modiified
                    Controller.updatedChannelUtc = -1
                }
            }
        }
    }

    /**
     * timeRemaining holds the time elapsed since the last refresh. Example: a refresh time of 3600
     * s (3_600_000 ms) with 1_000_000 ms elapsed → delay 2_600_000 ms. If the refresh time has
     * already passed, including when channelMapLastRefreshed is 0, the delay is one hour.
     */
    public fun startTimer() {
        val timeRemaining = Clock.System.now().toEpochMilliseconds() - Controller.channelMapLastRefreshed
        val refreshTime = Controller.channelMapRefreshTime * 1000L
        val delayTime = if (timeRemaining < refreshTime) refreshTime - timeRemaining
                        else 60 * 60 * 1000L
        //fetch channels after provided time from bootstrap
        Controller.channelMapTimerJob.startTimer(delayTime) {
            // Code to execute after the timer expires
            GlobalScope.launch {
                // resetChannelsCache calls updateChannels, which resets this timer to the full
                // refresh time before fetching.
                resetChannelsCache()
            }
        }
        //mark the channel map as refreshed now
        Controller.channelMapLastRefreshed = Clock.System.now().toEpochMilliseconds()
    }
}
