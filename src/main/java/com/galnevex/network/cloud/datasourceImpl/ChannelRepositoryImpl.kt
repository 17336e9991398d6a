/*
 * Acts as the repository for live channels and related content, choosing between the local stores
 * (`local`, `localSubscribed`) and `remote`. Channel lists are served from the local cache unless
 * a fetch is forced, filters are given or the cache is empty. In those cases `fetchRemote` reads
 * from `remote` and writes each result back through `updateChannels`. `fetchRemoteSubscribed`
 * fills `localSubscribed` only when a token exists or login bypass is on. The
 * `getChannelsUserSubscribed*` methods then set each channel's `assetStatus` by matching
 * subscription `channelId` to channel `id`. Episode lists get bookmark positions from
 * `bookmarkRepository`, and favourite changes record an analytic event before the remote call is
 * built.
 */
package com.galnevex.network.cloud.datasourceImpl

import android.text.TextUtils
import com.galnevex.common.domain.Client
import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.common.domain.bookmark.Bookmark
import com.galnevex.common.domain.dvr.DvrProgram
import com.galnevex.common.domain.extensions.ifNullOrEmptyDefault
import com.galnevex.common.domain.PaginableList
import com.galnevex.common.domain.PreferenceService
import com.galnevex.common.domain.analytic.AnalyticEventSave
import com.galnevex.common.domain.analytic.AnalyticEventType
import com.galnevex.common.domain.analytic.IAnalytic
import com.galnevex.common.domain.api.ResponseAttr
import com.galnevex.common.domain.channel.AdvertisementTypes
import com.galnevex.common.domain.channel.AssetLive
import com.galnevex.common.domain.channel.AssetStatus
import com.galnevex.common.domain.channel.ChannelFilter
import com.galnevex.common.domain.channel.ChannelReference
import com.galnevex.common.domain.channel.ContentFavourite
import com.galnevex.common.domain.channel.ContentRating
import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.channel.LiveInfo
import com.galnevex.common.domain.channel.Program
import com.galnevex.common.domain.cms.DevicesTypes
import com.galnevex.common.domain.media.AbstractMediaElement
import com.galnevex.common.domain.pagination.PaginationRange
import com.galnevex.common.domain.subscription.SimpleResponse
import com.galnevex.common.domain.toFilterString
import com.galnevex.common.domain.wishlist.WishlistTypes
import com.galnevex.network.cloud.datasource.AssetRemoteDataSource
import com.galnevex.network.cloud.repository.BookmarkRepository
import com.galnevex.network.cloud.repository.ChannelRepository
import com.galnevex.network.db.datasource.ChannelLocalInterface
import com.galnevex.network.db.datasource.ChannelSubscribedInterface
import com.galnevex.network.db.flowFlatMap
import com.galnevex.network.db.flowFlatMapTransform
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * `local` holds the channel list and a separate player channel list. `localSubscribed` holds
 * subscription references, which `fetchRemoteSubscribed` refreshes. The class is `open`, so its
 * non-private members can be overridden.
 */
open class ChannelRepositoryImpl(
    val local: ChannelLocalInterface,
    private val localSubscribed: ChannelSubscribedInterface,
    val remote: AssetRemoteDataSource,
    private val preferenceService: PreferenceService,
    val bookmarkRepository : BookmarkRepository,
    private val clientProvider: ClientConfigurationProvider,
    private val mkAnalytic: IAnalytic
): ChannelRepository {

    override suspend fun getChannels(
        fetchAlways: Boolean,
        filters: String?
    ): Flow<List<AssetLive>> {
        // The cache is read once here only to decide the branch below. The `false` branch reads it
        // again.
        val localChannels = local.getChannels()

        Timber.d("REQUESTS_PERFORMANCE ChannelRepositoryImpl getChannels localChannels size: ${localChannels.size}")
        val isLocalChannelsEmpty = localChannels.isEmpty()
        // Example: `fetchAlways` false, 120 cached channels and `filters` null gives the cached
        // list. The same call with `filters` non-empty goes to `remote` even though the cache is
        // full.
        return when (fetchAlways || isLocalChannelsEmpty || filters.isNullOrEmpty().not()) {
            true -> {
                Timber.d("REQUESTS_PERFORMANCE ChannelRepositoryImpl getChannels fetchRemote")
                // `fetchRemote` is a suspend call, so the network fetch and the cache write happen
                // now, when this method is called. The returned flow only replays that one list.
                flowOf(fetchRemote(filters) as List<AssetLive>)
            }

            false -> flowOf(local.getChannels())
        }
    }

    override suspend fun getChannelsByUri(uri: String): Flow<PaginableList<IAsset>> {
        Timber.d("REQUESTS_PERFORMANCE ChannelRepositoryImpl getChannelsByUri")
        // Delegates straight to `remote`; nothing here is written to the local store.
        return remote.getChannelsByUri(uri)
    }

    override suspend fun getChannelsByUriWithoutCache(uri: String): Flow<PaginableList<IAsset>> {
        Timber.d("REQUESTS_PERFORMANCE ChannelRepositoryImpl getChannelsByUriWithoutCache")
        return remote.getChannelsByUriWithoutCache(uri)
    }

    override suspend fun getChannelsByUriFactory(uri: String): PaginableList<IAsset> {
        Timber.d("REQUESTS_PERFORMANCE ChannelRepositoryImpl getChannelsByUri")
        // Returns a plain list rather than a flow and, like the other `*ByUri` methods, leaves the
        // local store untouched.
        return remote.getChannelsByUriFactory(uri)
    }

    override suspend fun getWishListByUriFactory(uri: String): PaginableList<IAsset> {
        return remote.getWithListByUri(uri)
    }

    override suspend fun getContinueWatchingByUriFactory(uri: String): PaginableList<IAsset> {
        return remote.getContinueWatchingByUri(uri)
    }

    /**
     * The `async` block only creates the flow, with its upstream moved to IO. Collection happens
     * afterwards, in the caller's context. Each emission overwrites `channels` and is stored, so
     * the last emission is returned. A flow that emits nothing gives an empty list and no store
     * write.
     */
    private suspend fun fetchRemote(filters: String?): List<IAsset> {
        var channels: List<IAsset> = emptyList()
        withContext(Dispatchers.IO) {
            async {
                val channelsFlow = remote.getChannels(filters)
                channelsFlow.flowOn(Dispatchers.IO)
            }
        }.await()
            .collect {
                // The returned list keeps ghost channels; the stored one drops them when the list
                // holds live assets (the first item decides).
                channels = it
                val stored = if (it.firstOrNull() is AssetLive) it.filter { asset -> (asset as? AssetLive)?.isGhostChannel == false } else it
                updateChannels(stored)
            }
        // The returned list can still hold ghost channels. Callers that need them, such as
        // `getEpisodesOfSeasonRecording`, rely on this.
        return channels
    }

    fun updateChannels(assetLives: List<IAsset>) {
        Timber.d("REQUESTS_PERFORMANCE ChannelRepositoryImpl updateChannels size: ${assetLives.size}")
        // Only `AssetLive` items are stored; any other `IAsset` is dropped silently.
        local.updateChannels(assetLives.mapNotNull { it as? AssetLive })
    }

    /**
     * The local list is refreshed from `remote` when it is empty or when a fetch is forced. It is
     * then read again, so the flow emits whatever the store holds afterwards. With no token and no
     * login bypass nothing is fetched, and an empty store stays empty.
     */
    override suspend fun getChannelsSubscribed(fetchAlways: Boolean): Flow<List<ChannelReference>> {
        val localChannelsSubscribed = localSubscribed.getChannelsSubscribed()
        Timber.d("REQUESTS_PERFORMANCE ChannelRepositoryImpl getChannelsSubscribed local size: ${localChannelsSubscribed.size}")
        if (localChannelsSubscribed.isEmpty() || fetchAlways) {
            Timber.d("REQUESTS_PERFORMANCE ChannelRepositoryImpl getChannelsSubscribed fetchRemote")
            fetchRemoteSubscribed()
        }
        return flowOf(localSubscribed.getChannelsSubscribed())
    }

    /**
     * Same refresh rule as `getChannelsSubscribed`, but it returns the list directly for callers
     * that need it before building their own flow.
     */
    private suspend fun getChannelsSubscribedNoFlow(fetchAlways: Boolean): List<ChannelReference> {
        val localChannelsSubscribed = localSubscribed.getChannelsSubscribed()
        Timber.d("REQUESTS_PERFORMANCE ChannelRepositoryImpl getChannelsSubscribedNoFlow local size: ${localChannelsSubscribed.size}")
        if (localChannelsSubscribed.isEmpty() || fetchAlways) {
            Timber.d("REQUESTS_PERFORMANCE ChannelRepositoryImpl getChannelsSubscribedNoFlow fetchRemote")
            fetchRemoteSubscribed()
        }
        return localSubscribed.getChannelsSubscribed()
    }

    override suspend fun getChannelsSubscribedFactory(): PaginableList<AssetLive> {
        Timber.d("REQUESTS_PERFORMANCE ChannelRepositoryImpl getChannelsSubscribedFactory")
        // Get list subscribed and get channels
        var chSubscribed = localSubscribed.getChannelsSubscribed()
        // Only an empty store triggers a remote refresh here; there is no forced refresh.
        if (chSubscribed.isEmpty()) {
            fetchRemoteSubscribed()
            chSubscribed = localSubscribed.getChannelsSubscribed()
        }
        // Uses `getChannels` with the interface's default arguments. `first { it.isNotEmpty() }`
        // suspends until a non-empty list arrives. It throws `NoSuchElementException` if the flow
        // completes without one.
        val channelList = getChannels()
            .flowFlatMap { channels ->
                channels.map { channel ->
                    val locked = chSubscribed.any { it.channelId == channel.id }.not()
                    if(!locked) {
                        channel.assetStatus = AssetStatus.LOGGED_ALLOWED
                    } else {
                        // Not subscribed: only pay-per-view channels are allowed
                        if (channel.isPayPerView) {
                            channel.assetStatus = AssetStatus.LOGGED_ALLOWED
                        } else {
                            channel.assetStatus =
                                AssetStatus.LOGGED_NOT_ALLOWED
                        }
                    }
                    channel
                }
            }
            .first { it.isNotEmpty() }
        return PaginableList.toPaginableList(channelList, false)
    }

    private fun updateChannelsSubscribed(channels: List<ChannelReference>) {
        Timber.d("REQUESTS_PERFORMANCE ChannelRepositoryImpl updateChannelsSubscribed")
        localSubscribed.updateChannelsSubscribed(channels)
    }

    private suspend fun fetchRemoteSubscribed() {
        // A missing token preference becomes an empty string.
        val token = preferenceService.getPreference(PreferenceService.TOKEN).orEmpty()
        // The fetch is skipped only when there is no token and login bypass is off. With bypass
        // on, `remote` is called even with an empty token.
        when (token.isEmpty() && !clientProvider.hasLoginBypass()) {
            true -> {
                return
            }
            false -> {
                withContext(Dispatchers.IO) {
                    async {
                        val channelsSubscribedFlow = remote.getChannelsSubscribed(token)
                        channelsSubscribedFlow.flowOn(Dispatchers.IO)
                    }
                }.await()
                    .collect { updateChannelsSubscribed(it) }
            }
        }
    }

    /**
     * Returns the channels with their isSubscribed field updated from the user's subscribed channels.
     */
    override suspend fun getChannelsUserSubscribedNoFlow(fetchAlways: Boolean): Flow<List<AssetLive>> {
        Timber.d("REQUESTS_PERFORMANCE ChannelRepositoryImpl getChannelsUserSubscribedNoFlow")
        // `getChannelsSubscribed` emits a single list, so this is `null` exactly when that list is
        // empty. The fetch runs before the token check below.
        val channelsSubscribed = getChannelsSubscribed(fetchAlways).firstOrNull { it.isNotEmpty() }
        // Without a token, channels come back with whatever `assetStatus` they already had. This
        // check, unlike `getChannelsUserSubscribed`, does not look at login bypass.
        if (preferenceService.getPreference(PreferenceService.TOKEN) == null) {
            return getChannels(fetchAlways)
        }
        return when(channelsSubscribed == null) {
            // With no subscriptions at all, statuses are not reset. This differs from the
            // pay-per-view rule used elsewhere, where such channels would become
            // `LOGGED_NOT_ALLOWED`.
            true -> getChannels(fetchAlways)
            false -> {
                // Uses `getChannels()` with default arguments rather than `fetchAlways`. Unlike
                // the other status mappers, `isPayPerView` is not consulted, so an unsubscribed
                // pay-per-view channel becomes `LOGGED_NOT_ALLOWED`.
                getChannels().map { list ->
                    list.forEach {
                        // Subscribed means LOGGED_ALLOWED (see getChannelsSubscribedFactory).
                        it.assetStatus =
                            if (channelsSubscribed.any { sub -> sub.channelId == it.id }) AssetStatus.LOGGED_ALLOWED
                            else AssetStatus.LOGGED_NOT_ALLOWED
                    }
                    list
                }
            }
        }

    }

    override suspend fun getChannelsUserSubscribed(
        fetchAlways: Boolean,
        filters: String?,
        filterNonSubscribed: Boolean
    ): Flow<List<AssetLive>> {
        Timber.d("REQUESTS_PERFORMANCE ChannelRepositoryImpl getChannelsUserSubscribed")
        // No token and no login bypass returns the channels unmarked, with the caller's filters
        // applied.
        if (preferenceService.getPreference(PreferenceService.TOKEN) == null && !clientProvider.hasLoginBypass()) {
            return getChannels(fetchAlways, filters)
        }
        // Both lookups, including any remote fetches, run here at call time. Each returned flow
        // then emits one list, so `combine` produces one result.
        val flowChannels = getChannels(fetchAlways, filters)
        val flowSubscriptions = getChannelsSubscribed(fetchAlways)

        val result = flowChannels.combine(flowSubscriptions) { channels, subs ->
            channels.map { channel ->
                val locked = subs.any { it.channelId == channel.id }.not()
                if(!locked) {
                    channel.assetStatus = AssetStatus.LOGGED_ALLOWED
                } else {
                    // Not subscribed: only pay-per-view channels are allowed
                    if (channel.isPayPerView) {
                        channel.assetStatus = AssetStatus.LOGGED_ALLOWED
                    } else {
                        channel.assetStatus =
                            AssetStatus.LOGGED_NOT_ALLOWED
                    }
                }
                channel
            }
        }
        return result
    }

    /**
     * The subscription list is fetched, possibly from `remote`, before the token check. So a call
     * without a token can still trigger the refresh attempt inside `fetchRemoteSubscribed`.
     */
    override suspend fun getChannelsUserSubscribedNoFlowAndLocalNoFlow(fetchAlways: Boolean): Flow<List<AssetLive>> {
        val chSubscribed = getChannelsSubscribedNoFlow(fetchAlways)
        Timber.d("REQUESTS_PERFORMANCE ChannelRepositoryImpl getChannelsUserSubscribedNoFlowAndLocalNoFlow")
        Timber.d("PPV_FLOW ChannelRepositoryImpl getChannelsUserSubscribedNoFlowAndLocalNoFlow channels subscribed size: ${chSubscribed.size}" +
                    " list: $chSubscribed")
        if (preferenceService.getPreference(PreferenceService.TOKEN) == null) {
            return getChannels()
        }
        // Example: with an empty `chSubscribed`, every channel ends up `LOGGED_NOT_ALLOWED` except
        // pay-per-view ones, which stay `LOGGED_ALLOWED`.
        val allChannels = getChannels()
        return allChannels.map { chs ->
            chs.map { channel ->
                val locked = chSubscribed.any { it.channelId == channel.id }.not()
                if(!locked)
                    channel.assetStatus = AssetStatus.LOGGED_ALLOWED
                else {
                    // Not subscribed: only pay-per-view channels are allowed
                    if (channel.isPayPerView) {
                        channel.assetStatus = AssetStatus.LOGGED_ALLOWED
                    } else {
                        channel.assetStatus = AssetStatus.LOGGED_NOT_ALLOWED
                    }
                }
                channel
            }
        }
    }

    override suspend fun getChannelByDial(dial: Int, fromFavorite: Boolean): Flow<AssetLive> {
        //using local field dial from db
        local.findChannelByDial(dial)?.let { return flowOf(it) }
        // The second lookup goes through the full cached list. If the cache is empty,
        // `getChannels` fetches remotely first.
        val channel = getChannels().first()
            .find { it.dial == dial }
        channel?.let { return flowOf(it) }

        // return channel empty
        return when(fromFavorite) {
            // A blank `AssetLive()` stands for "not found"; callers must check its fields rather
            // than expect null.
            false -> { flowOf(AssetLive()) }
            true -> {
                val isTv = (clientProvider.getDeviceType() == DevicesTypes.DEVICE_ANDROID_TV)
                // Builds a favourites filter for the current device type. Being non-empty, it
                // forces `getChannels` to fetch remotely.
                val filters = ChannelFilter(isATV = isTv)
                    .addFavoritesSettingFilter()
                    .filters
                    .toFilterString()
                // `fetchRemote` stores the favourites-filtered result through `updateChannels`, so
                // this lookup also writes to the local channel store.
                val allChannelsResource = getChannels(true, filters).first()
                val favChannel = allChannelsResource.find { it.dial == dial } ?: AssetLive()
                flowOf(favChannel)
            }
        }
    }

    override suspend fun removeAllChannelsSubscribed() {
        localSubscribed.removeAllChannelsSubscribed()
    }

    override suspend fun removeAllChannels() {
        local.removeAll()
    }

    override suspend fun getProfileRatingList(): Flow<List<ContentRating>> {
        return remote.getProfileRatingList()
    }

    override suspend fun setRating(id: String, rating: Int): Flow<Unit> {
        return remote.setRating(id, rating)
    }

    override suspend fun getGlobalRating(id: String): Flow<Float> {
        return remote.getGlobalRating(id)
    }

    override suspend fun getProfileFavouritesList(): Flow<List<ContentFavourite>> {
        return remote.getProfileFavoritesList()
    }

    override suspend fun addToFavourites(id: String, type : String): Flow<Unit> {
        // The analytic event is recorded before the request flow is even created. It is therefore
        // saved whether or not the returned flow is collected or succeeds. For live channels given
        // as a dial, it may also trigger channel lookups.
        sendFavoriteEvent(channelDial=id, isFavourite=true, wishlistType=type)
        return remote.addToFavourites(id, type)
    }

    override suspend fun removeFromFavourites(id: String, type : String): Flow<Unit> {
        sendFavoriteEvent(channelDial=id, isFavourite=false, wishlistType=type)
        // Same ordering as `addToFavourites`, with the "UnFavorite" action.
        return remote.removeFromFavourites(id, type)
    }

    override suspend fun getSeasonsOfSeries(
        seriesId: String,
        recordingId: String?,
        recordingFilters: String?
    ): Flow<List<AbstractMediaElement>> {
        return remote.getSeasonsOfSeries("", seriesId, recordingId, recordingFilters)
    }

    override suspend fun getEpisodesOfSeason(seasonId: String):  Flow<List<AbstractMediaElement>> {
        return remote
            .getEpisodesOfSeason("", seasonId)
            .flowFlatMapTransform { list -> withBookmarks(list) }
    }

    /**
     * Copies the bookmark positions onto the elements, in place. The request and the match use
     * the same id-or-externalAssetId key, so each element finds its own bookmark; an element with
     * no matching bookmark gets the string "null". Any exception returns the input list unchanged.
     */
    private suspend fun withBookmarks(list: List<AbstractMediaElement>): Flow<List<AbstractMediaElement>> =
        try {
            bookmarkRepository.getBookmarks(
                list.map { element -> element.id.ifNullOrEmptyDefault(element.externalAssetId) }
            ).map { bookmarkList -> applyBookmarks(list, bookmarkList) }
                .catch { emit(list) }
        } catch (error: Exception) {
            flowOf(list)
        }

    private fun applyBookmarks(elementList: List<AbstractMediaElement>, bookmarkList: List<Bookmark>): List<AbstractMediaElement> =
        elementList.map {
            val relativeBookmark = bookmarkList.find { bookmark ->
                bookmark.assetId == it.id.ifNullOrEmptyDefault(it.externalAssetId)
            }
            it.positionBookmark = relativeBookmark?.position.toString()
            it
        }

    override suspend fun getEpisodesOfSeasonRecording(
        seasonId: String,
        recordingId: String?,
        recordingFilters: String?
    ):  Flow<List<AbstractMediaElement>> {
        // A missing `recordingId` or `recordingFilters` is sent as an empty string.
        val episodesFlow =
            remote.getEpisodesOfSeasonRecording(
                seasonId,
                recordingId ?: "",
                recordingFilters ?: ""
            )

        // Calculate ghost filter
        val isTv = (clientProvider.getDeviceType() == DevicesTypes.DEVICE_ANDROID_TV)
        val ghostFilter =
            ChannelFilter(isATV = isTv).addGhostFilter().filters.toFilterString()

        // The non-empty filter forces a remote fetch. `fetchRemote` returns ghost channels too, so
        // recordings made on ghost channels can still be matched, while the stored copy leaves
        // them out.
        val channelFlow = getChannels(filters = ghostFilter)
        return episodesFlow.combine(channelFlow) { episodes, channels ->
            episodesOfSeasonRecording(episodes, channels)
        }
    }

    private suspend fun episodesOfSeasonRecording(
        items: List<DvrProgram>,
        liveChannels: List<AssetLive>
    ): List<AbstractMediaElement> {
        // Every recording is matched against the channel list. A recording with no match keeps its
        // current `selectedAsset`.
        for (recording in items) {
            for (liveAsset in liveChannels) {
                val id = liveAsset.id
                // Example: id "305-hd" gives "305", and id "305" is used whole. The channel
                // matches a recording with `channelId` "305", or by dial, e.g. dial 12 against
                // `channelNumber` "12". `break` keeps the first match.
                val assetDial = if (id != null && id.contains("-")) {
                    id.split("-").firstOrNull()
                } else {
                    liveAsset.id
                }
                if (assetDial == (recording.channelId) || liveAsset.dial.toString() == recording.channelNumber) {
                    recording.selectedAsset = liveAsset
                    break
                }
            }
        }
        val outList =
            items.map {
                // Each recording becomes a media element. The source program is kept in
                // `recordingProgram` so callers can reach the recording data.
                it.toAbstractMediaElement(Client.MEDIAKIND, "VOD")
                    .apply { recordingProgram = it }
            }

        // Bookmarks are optional: any exception from fetching or merging them is swallowed, so
        // outList is always returned.
        try {
            // Only the first emission of the bookmark flow is used. `applyBookmarks` changes the
            // `outList` elements in place, so its return value is not needed.
            bookmarkRepository.getBookmarks(
                outList.map { it.id.ifNullOrEmptyDefault(it.externalAssetId) }
            ).firstOrNull()?.let { applyBookmarks(outList, it) }
        } catch (ex: Exception) {
            Timber.d(ex)
        }
        return outList
    }

    override suspend fun getExtraInfoOfSeries(seriesId: String) : Flow<IAsset> {
        return remote.getExtraInfoOfSeries(seriesId)
    }

    override suspend fun getLivePlayingInfo(channel: IAsset) : Flow<LiveInfo> {
        // Delegates to `getRemoteLivePlayingInfo`, so live info is never served from the local
        // store.
        return getRemoteLivePlayingInfo(channel)
    }

    override suspend fun getExtendedItem(
        type: String,
        id: String,
        recordingId: String?,
        recordingFilters: String?
    ): Flow<List<IAsset>> {
        return remote.getAssetByValue(type, id, recordingId, recordingFilters)
    }

    override suspend fun getSeasons(
        type: String,
        id: String
    ): Flow<List<IAsset>> {
        return remote.getSeasons(type, id)
    }

    override suspend fun getAllSeasons(
        type: String,
        id: String
    ): Flow<List<IAsset>> {
        return remote.getAllSeasons(type, id)
    }

    private suspend fun getRemoteLivePlayingInfo(channel: IAsset) =
        remote.getLivePlayingInfo(channel)

    /**
     * The clearing runs only when the returned flow is collected. The `removeAll*` methods above
     * clear the stores as soon as they are called.
     */
    override suspend fun clearAll(): Flow<Unit> = flow {
        local.removeAll()
        localSubscribed.removeAllChannelsSubscribed()
        emit(Unit)
    }

    override suspend fun getTrailerInfo(id: String): Flow<IAsset> = remote.getTrailerInfo(id)

    override suspend fun getPreviewInfo(id: String): Flow<IAsset> = remote.getPreviewInfo(id)

    /**
     * The remote call runs when this method is called; only its finished result is wrapped. Its
     * exceptions surface from this call, not from collection. The same holds for the other
     * `flowOf(remote...)` methods below.
     */
    override suspend fun registerEvent(params : Map<String, String>): Flow<SimpleResponse> = flowOf(remote.registerEvent(params))

    override suspend fun getRecommendedList(channelsIds: List<String>): Flow<List<AbstractMediaElement>> = flowOf(remote.getRecommendedList(channelsIds))

    override suspend fun getUnifiedListFromExternalId(externalId: String): Flow<List<IAsset>> = flowOf(remote.getAssetsFromUnified(externalId))

    override suspend fun getFolderContent(railId: String, filterIds: List<String>, paginationRange: PaginationRange, parentId: String?): Flow<List<AbstractMediaElement>> = flowOf(remote.getFolderContent(railId, filterIds, paginationRange, parentId))

    override suspend fun getUnifiedListFlattenedAssetsFromExternalId(externalId: String) : Flow<List<AbstractMediaElement>> = flowOf(remote.getFolderAssetsFromUnified(externalId))

    /*
    *   It returns the recommendations for a live channel
    * */
    override suspend fun getLiveRecommendationList(asset: IAsset) : Flow<List<Program>> {
        // Only live assets have recommendations. A missing program or `referenceProgramId` is sent
        // as an empty string.
        if (asset is AssetLive)
            return remote.getLiveRecommendationList(asset.program?.referenceProgramId ?: "")

        // Other asset types get a flow that completes without emitting, so `first()` on it would
        // throw and `firstOrNull()` gives null.
        return flowOf()
    }

    override suspend fun getChannelsForPlayer(): Flow<List<AssetLive>> {
        // The player list has its own store, separate from the one used by `getChannels`. The
        // `catch` covers the local read and the building of the remote flow. It does not cover
        // errors raised later while the flow is collected.
        return try {
            // Get local list, if empty then call remote
            val playerChannels = local.getChannelsForPlayer()
            if (playerChannels.isNotEmpty()) flowOf(playerChannels)
            else fetchRemoteForPlayer()
        } catch (e: Exception) {
            Timber.e(e)
            flowOf(emptyList<AssetLive>())
        }
    }

    private suspend fun fetchRemoteForPlayer(): Flow<List<AssetLive>> {
        val remoteFlow = remote.getChannelsForPlayer()
        // Each remote emission is saved to the player store and then narrowed to `AssetLive`.
        return remoteFlow.flowFlatMap { channels ->
            // Save remote list into local for future use
            updateChannelsForPlayer(channels)
            return@flowFlatMap channels.mapNotNull { it as? AssetLive }
        }
    }

    fun updateChannelsForPlayer(assetLives: List<IAsset>) {
        // Non-`AssetLive` items are dropped before storing.
        local.updateChannelsForPlayer(assetLives.mapNotNull { it as? AssetLive })
    }

    /**
     * Like `clearAll`, this clears only when the flow is collected.
     */
    override suspend fun removeAllChannelsForPlayer(): Flow<Unit> = flow {
        // Remove all the player channels from the database
        local.removeAllChannelsForPlayer()
        emit(Unit)
    }

    override suspend fun getAdInfo(id: String, adType: AdvertisementTypes): Flow<IAsset> = remote.getAdInfo(id, adType)

    override suspend fun getAllChannelsOnInit(): Flow<ResponseAttr> = remote.getAllChannelsOnInit()

    override suspend fun getChannelById(channelId: String, filters: String?): Flow<AssetLive> {
        // Without filters, the local store is the source. With filters, the method answers from a
        // remote fetch and does not read the local store afterwards.
        if (filters.isNullOrEmpty()) {
            // First try get channel from local list
            val localChannel = local.findChannelById(channelId)
            Timber.d("REQUESTS_PERFORMANCE ChannelRepositoryImpl getChannelById localChannel id: ${localChannel?.id}")
            // If channel is not found in local, then call remote
            if (localChannel == null || localChannel.id.isNullOrEmpty()) {
                Timber.d("REQUESTS_PERFORMANCE ChannelRepositoryImpl getChannels fetchRemote")
                fetchRemote(filters = filters)
            }
        } else {
            val allAssets = fetchRemote(filters = filters)
            // The filtered path matches on `idAsset`, while the local path matches by `channelId`
            // through `findChannelById`. This fetch also writes the filtered list into the local
            // store.
            val filteredAsset = allAssets.firstOrNull { it.idAsset == channelId }
            val channel = filteredAsset as? AssetLive
            // Default empty channel with only the id set
            val defaultChannel = channel ?: AssetLive().apply { id = channelId }
            return flowOf(defaultChannel)
        }
        // `error` throws `IllegalStateException` when the channel is still not stored after the
        // refresh. A channel found with a blank id is returned as it is.
        val localChannel = local.findChannelById(channelId)
            ?: error("missing channelId=${channelId} in database")

        return flowOf(localChannel)
    }

    override suspend fun getLiveToken(sdkPlayer: String, channelName: String, eventId: String): Flow<String> {
        return remote.getLiveToken(sdkPlayer, channelName, eventId)
    }

    private suspend fun sendFavoriteEvent(channelDial: String, isFavourite: Boolean, wishlistType: String) {
        val action = if (isFavourite) "Favorite" else "UnFavorite"
        // Example: "abc-12" is not all digits and is used as it is. "12" with the
        // `LIVE_TV_CHANNEL` type is resolved through `getChannelByDial(12, fromFavorite = true)`
        // to its `idAsset`. "12" with any other type stays "12". A number too long for `Int`
        // becomes dial 0.
        var channelIdOrDial = if (!TextUtils.isDigitsOnly(channelDial))
                                          channelDial //already the id
                                        //digits only: live channels send the channel id
                                        else if (wishlistType == WishlistTypes.LIVE_TV_CHANNEL.type){
                                             //find channel by dial
                                             val liveChannel = getChannelByDial(channelDial.toIntOrNull() ?: 0, fromFavorite = true).firstOrNull()
                                            liveChannel?.idAsset
                                          } else
                                            channelDial

        // No event is saved when the dial lookup gives null or a blank `idAsset`, as with the
        // blank `AssetLive()` fallback.
        if (channelIdOrDial.isNullOrEmpty()) return

        val analyticEventSave = setAnalyticParamatersForFavouriteEvent(channelIdOrDial, action)
        mkAnalytic.saveFavoriteEvent(analyticEventSave)
    }

    /**
     * Builds the FAVORITE analytic event, with the resolved id or dial as `assetIds`.
     */
    private fun setAnalyticParamatersForFavouriteEvent(channelIdOrDial: String?, action: String) : AnalyticEventSave {
        return AnalyticEventSave(
            eventName = AnalyticEventType.FAVORITE.eventName,
            action = action,
            assetIds = channelIdOrDial
        )
    }

}
