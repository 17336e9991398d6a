/*
 * Serves channels, favourites, live info, seasons, episodes and folder rails through the
 * AssetRemoteDataSource contract. Most methods wrap a producer function in a callbackFlow block
 * and pass this instance to it. Those flows are cold, so no producer runs until a caller collects.
 * Folder content chains two private helpers, each reading only the first emission of its own
 * callbackFlow, and then stamps rail details onto every asset. Only getChannelsSubscribed and
 * getChannels, and getChannelsForPlayer through getChannels, catch and log failures; the other
 * wrapped flows pass errors on to the collector.
 */
package com.galnevex.network.mediakind.dataSourceImpl

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.galnevex.common.domain.Client
import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.common.domain.PaginableList
import com.galnevex.common.domain.PreferenceService
import com.galnevex.common.domain.ProvideBroadcast
import com.galnevex.common.domain.ProvideLocale
import com.galnevex.common.domain.api.ResponseAttr
import com.galnevex.common.domain.channel.AdvertisementTypes
import com.galnevex.common.domain.channel.ChannelReference
import com.galnevex.common.domain.channel.ContentFavourite
import com.galnevex.common.domain.channel.ContentRating
import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.channel.LiveInfo
import com.galnevex.common.domain.channel.Program
import com.galnevex.common.domain.channel.toMediaAsset
import com.galnevex.common.domain.dvr.DvrProgram
import com.galnevex.common.domain.media.AbstractMediaElement
import com.galnevex.common.domain.pagination.PaginationRange
import com.galnevex.common.domain.subscription.SimpleResponse
import com.galnevex.network.cloud.datasource.AssetRemoteDataSource
import com.galnevex.network.cloud.repository.DeviceRepository
import com.galnevex.network.mediakind.calls.ChannelsApi
import com.galnevex.network.mediakind.calls.SubscriptionsApi
import com.galnevex.network.mediakind.domain.model.Metadata
import com.galnevex.network.mediakind.domain.model.Page
import com.galnevex.network.mediakind.domain.model.UnifiedListResponse
import com.galnevex.network.mediakind.duplexNotifications.AppWebSocketObserver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import org.json.JSONArray
import timber.log.Timber

/**
 * Channels, live info, favourites, seasons and folders from the network library's use cases, as
 * flows: each callbackFlow hands the library's callback to a producer in this package, which sends
 * the parsed answer and closes the channel.
 */
open class ChannelRemoteDataSourceImpl(
    private val channelsApi: ChannelsApi,
    private val subscriptionsApi: SubscriptionsApi,
    val preferenceService: PreferenceService,
    private val deviceRepository: DeviceRepository,
    val clientConfigurationProvider: ClientConfigurationProvider,
    private val provideBroadcast: ProvideBroadcast,
    private val provideLocale: ProvideLocale,
    val client: Client,
    val gson: Gson,
    val websocket: AppWebSocketObserver,
) : AssetRemoteDataSource {

    /**
     * A failed parse emits an empty list. Anything thrown downstream is logged by catch and ends
     * the flow without an error.
     */
    override suspend fun getChannelsSubscribed(token: String): Flow<List<ChannelReference>> = callbackFlow {
        // this@ChannelRemoteDataSourceImpl is needed because a plain this inside callbackFlow is
        // the ProducerScope, not the data source.
        getChannelsSubscribedProducer(this@ChannelRemoteDataSourceImpl)
    }.catch { Timber.d(it) }

    /**
     * Calls getChannels with no filters argument, so it gets the same catch-and-log behaviour.
     */
    override suspend fun getChannelsForPlayer(): Flow<List<IAsset>> {
        return getChannels()
    }

    /**
     * filters is handed to the library as it is; null gives no filter.
     */
    override suspend fun getChannels(filters: String?): Flow<List<IAsset>> = callbackFlow {
        getChannelsProducer(this@ChannelRemoteDataSourceImpl, filters.orEmpty())
    }.catch { Timber.d(it) }

    override suspend fun getChannelsByUri(param: String): Flow<PaginableList<IAsset>> {
        return flowOf()
    }

    override suspend fun getChannelsByUriFactory(param: String): PaginableList<IAsset>{
        //mock response:
        return PaginableList.toPaginableList(emptyList(), false)
    }

    override suspend fun getChannelsByUriWithoutCache(param: String): Flow<PaginableList<IAsset>> {
        return flowOf()
    }

    override suspend fun getWithListByUri(uri: String): PaginableList<IAsset> {
        //mock response:
        return PaginableList.toPaginableList(emptyList(), false)
    }

    override suspend fun getContinueWatchingByUri(uri: String): PaginableList<IAsset> {
        //mock response:
        return PaginableList.toPaginableList(emptyList(), false)
    }

    override suspend fun getFolderContent(
        railId: String,
        filterIds: List<String>,
        paginationRange: PaginationRange,
        parentId: String?
    ): List<AbstractMediaElement> {
        // The list is filled through apply, and let(this::addAll) adds each rail's stamped assets
        // to it. The toSet().toList() step after the loop drops elements that compare equal and
        // keeps the order in which they first appeared.
        return mutableListOf<AbstractMediaElement>().apply {
            // filterIds.first() throws NoSuchElementException on an empty list, so callers must
            // pass at least one filter id. Only that first id is used, and an empty one yields no
            // rails. Rails are handled one after another, because forEach runs each suspend call
            // in turn.
            getAllRailsForFolder(railId, filterIds.first(), paginationRange, parentId)
                .forEach {
                // Each Page's railId picks the content to fetch. A null railId becomes empty,
                // which returns the empty response and so adds nothing.
                getRailContentForFolder(it.railId.orEmpty())
                    .toDomain(client)
                .map { asset ->
                    asset.toMediaAsset().apply {
                        // Inside this apply, this is the new media asset while it is still the
                        // Page. Note that railId is set from the Page's id, and selectedFilter
                        // from the Page's railId.
                        this.packageRowName = it.name
                        this.selectedFilter = it.railId.orEmpty()
                        // A Page without a layout gets "Gallery".
                        this.layout = it.layout ?: "Gallery"
                        this.railId = it.id.orEmpty()
                    }
                }.let(this::addAll)
            }
        }.toSet().toList()
    }

    override suspend fun getLiveToken(
        sdkPlayer: String,
        channelName: String,
        eventId: String
    ): Flow<String> = callbackFlow {
        // map turns any null the producer sends into an empty string. There is no catch, so
        // failures reach the collector.
        sendLiveToken(gson, sdkPlayer, channelName, eventId)
    }.map { it.orEmpty() }

    /**
     * first() waits for the one emission; a failure is rethrown to the caller.
     */
    suspend fun setTenantId(tenantId: String) = callbackFlow {
        // SetTenantProducer is built with the tenant id and then invoked with the producer scope.
        // If the channel closes without sending, first() throws NoSuchElementException.
        SetTenantProducer(tenantId)(this)
    }.first()

    override suspend fun getProfileRatingList(): Flow<List<ContentRating>> {
        //mock response:
        return flowOf()
    }

    override suspend fun getProfileFavoritesList(): Flow<List<ContentFavourite>> = callbackFlow {
        // There is no catch here, so a producer failure ends the collector's flow with that error.
        fetchProfileFavorites(this@ChannelRemoteDataSourceImpl)
    }

    override suspend fun addToFavourites(
        id: String,
        type: String
    ): Flow<Unit> = callbackFlow {
        // this here is the ProducerScope, so the call goes to the addToFavourites that takes the
        // data source as its first argument, not back into this override.
        this.addToFavourites(this@ChannelRemoteDataSourceImpl, id, type)
    }

    override suspend fun removeFromFavourites(
        id: String,
        type: String
    ): Flow<Unit> = callbackFlow {
        // Removal builds a producer object with the data source, id and type, then invokes it with
        // the scope.
        RemoveFromFavouritesProducer(this@ChannelRemoteDataSourceImpl, id, type)(this)
    }

    /**
     * Emits the channel's live playing info once.
     */
    override suspend fun getLivePlayingInfo(channelAsset: IAsset): Flow<LiveInfo> = callbackFlow {
        fetchLivePlayingInfo(this@ChannelRemoteDataSourceImpl, channelAsset)
    }

    override suspend fun getLiveRecommendationList(programId: String): Flow<List<Program>> {
        // flow{} completes without emitting, so collectors receive nothing and no request is made.
        return flow{}
    }

    override suspend fun getTrailerInfo(id: String): Flow<IAsset> {
        return flowOf()
    }

    override suspend fun getPreviewInfo(id: String): Flow<IAsset> {
        return flowOf()
    }

    override suspend fun getSeasonsOfSeries(
        type: String,
        id: String,
        recordingId: String?,
        recordingFilters: String?
    ): Flow<List<AbstractMediaElement>> = callbackFlow {
        // Null recordingId and recordingFilters become empty strings here, whereas getAssetByValue
        // passes them on unchanged.
        SeasonsFlowProducer(this@ChannelRemoteDataSourceImpl, id, recordingId.orEmpty(), recordingFilters.orEmpty())(this)
    }

    override suspend fun getEpisodesOfSeason(
        type: String,
        id: String
    ): Flow<List<AbstractMediaElement>> = callbackFlow {
        // fetchEpisodesOfSeason takes the season id first and the data source last.
        fetchEpisodesOfSeason(id, this@ChannelRemoteDataSourceImpl)
    }

    override suspend fun getEpisodesOfSeasonRecording(
        id: String,
        recordingId: String,
        recordingFilters: String
    ): Flow<List<DvrProgram>> = callbackFlow {
        // The producer takes recordingId before id, the reverse of this method's own parameter
        // order.
        fetchEpisodesOfSeasonRecording(recordingId, id, recordingFilters, this@ChannelRemoteDataSourceImpl)
    }

    override suspend fun getSeasons(seasonNumber: String, id: String): Flow<List<IAsset>> = flow {
    }

    override suspend fun getAssetsFromUnified(externalId: String): List<IAsset> {
        return emptyList()
    }

    override suspend fun getFolderAssetsFromUnified(externalId: String): List<AbstractMediaElement> {
        return emptyList()
    }

    override suspend fun getExtraInfoOfSeries(id: String): Flow<IAsset> = callbackFlow {
        fetchExtraInfoOfSeries(id, this@ChannelRemoteDataSourceImpl)
    }

    override suspend fun getAssetByValue(
        type: String,
        id: String,
        recordingId: String?,
        recordingFilters: String?
    ): Flow<List<IAsset>> {
        return callbackFlow {
            // recordingId and recordingFilters stay nullable on their way to the producer.
            getAssetByValueProducer(this@ChannelRemoteDataSourceImpl, id, recordingId, recordingFilters)
        }
    }

    override suspend fun getAllSeasons(type: String, id: String): Flow<List<IAsset>> {
        return flowOf()
    }

    override suspend fun getGlobalRating(id: String): Flow<Float> {
        return flowOf()
    }

    override suspend fun setRating(id: String, rating: Int): Flow<Unit> {
        // Emits Unit once and completes, without passing id or rating to any call.
        return flowOf(Unit)
    }

    override suspend fun getAdInfo(id: String, adType: AdvertisementTypes): Flow<IAsset> {
        //mock response:
        return flowOf()
    }

    override suspend fun getRecommendedList(channelsIds: List<String>): List<AbstractMediaElement> {
        return emptyList()
    }

    override suspend fun getAllChannelsOnInit(): Flow<ResponseAttr> = callbackFlow {
        // Resolves to the producer that takes the data source, not this override. filterNotNull
        // drops any null ResponseAttr the producer sends.
        getAllChannelsOnInit(this@ChannelRemoteDataSourceImpl)
    }.filterNotNull()

    override suspend fun registerEvent(params: Map<String, String>): SimpleResponse {
        // Answers with a false SimpleResponse and never reads params.
        return SimpleResponse(false)
    }

    private suspend fun getAllRailsForFolder(
        railId: String,
        filterId: String,
        paginationRange: PaginationRange,
        parentId: String? = null
    ): List<Page> {
        // An empty filterId returns no rails without any request.
        return if (filterId.isEmpty())  emptyList()
        else callbackFlow {
            // Resolves to the producer with the data-source parameter. firstOrNull keeps only the
            // first list sent, and if the channel closes without one, orEmpty gives an empty list.
            getAllRailsForFolder(this@ChannelRemoteDataSourceImpl, railId, filterId, paginationRange, parentId)
        }.firstOrNull().orEmpty()
    }

    private suspend fun getRailContentForFolder(railId: String): UnifiedListResponse {
        val emptyResponse = UnifiedListResponse(Metadata(), emptyList())
        // An empty railId returns the empty response without calling the library.
        return if (railId.isEmpty()) emptyResponse
        else callbackFlow {
            // Only the first response is read. If the channel closes without one, the result falls
            // back to emptyResponse, which has empty Metadata and no items.
            fetchRailContent(this@ChannelRemoteDataSourceImpl, railId)
        }.firstOrNull() ?: emptyResponse
    }

}
