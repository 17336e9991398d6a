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
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import org.json.JSONArray
import timber.log.Timber

/**
 * Adapts Rx calls on ChannelsApi and SubscriptionsApi to flows. Each callbackFlow sends from the
 * Rx callbacks through launch, because those callbacks can't suspend. Each one stays open until
 * the collector cancels, and awaitClose then disposes the Rx subscription.
 */
open class ChannelRemoteDataSourceImpl(
    private val channelsApi: ChannelsApi,
    private val subscriptionsApi: SubscriptionsApi,
    private val preferenceService: PreferenceService,
    private val deviceRepository: DeviceRepository,
    private val clientConfigurationProvider: ClientConfigurationProvider,
    private val provideBroadcast: ProvideBroadcast,
    private val provideLocale: ProvideLocale,
    private val client: Client,
    private val gson: Gson,
    private val websocket: AppWebSocketObserver,
) : AssetRemoteDataSource {

    /**
     * HTTP errors and failures both emit an empty list. Anything thrown downstream is logged by
     * catch and ends the flow without an error.
     */
    override suspend fun getChannelsSubscribed(token: String): Flow<List<ChannelReference>> = callbackFlow {
        val filter = "market=" + MEDIA_TYPE_VAL + "&format=json&shared=true&orderField=tile_name"
        val disposable = channelsApi.getChannelsSubscribed(filter)
            .onSchedulerIoAndObserveOnMainAndSubscribe({ response ->
                if (response.isSuccessful) {
                    // A 204 has no body to parse, so it is reported as an empty list.
                    if(response.code() == 204){//Empty Body
                        launch { send(emptyList()) }
                    }
                    else{
                        // Each current program is wrapped in ProgressProgram before the ids are
                        // rewritten.
                        val mapper = response.body()?.toDomainRefs().orEmpty().map {
                            it.copy(currentProgram = ProgressProgram(it.currentProgram))
                        }.map {
                            // The id gets its type as a prefix, e.g. type "LIVE" and id "12"
                            // become "LIVE_12". Running this twice would add the prefix twice.
                            it.copy(assetID = it.assetType + "_" + it.assetID)
                        }

                        launch { send(mapper) }
                    }
                } else {
                    launch { send(emptyList()) }
                }
            }, {
                launch { send(emptyList()) }
            })
        awaitClose { disposable.dispose() }
    }.catch { Timber.d(it) }

    override suspend fun getChannelsForPlayer(): Flow<List<IAsset>> {
        return getChannels()
    }

    /**
     * filters goes straight after "shared=true", so it needs its own leading "&". A null filters
     * is appended as the text "null".
     */
    override suspend fun getChannels(filters: String?): Flow<List<IAsset>> = callbackFlow {
        val filter =
            "fields=" + RECORDING_ON_LINEAR_ATTR + "&market=" + MEDIA_TYPE_VAL + "&shared=true" + filters + "&btw=start_date,end_date&orderField=tile_name"

        val disposable = channelsApi.getChannels(filter)
            .onSchedulerIoAndObserveOnMainAndSubscribe({ response ->
                if (response.isSuccessful) {
                    launch { send(response.body()?.toDomain(client).orEmpty()) }

                } else launch { send(emptyList()) }
            }, {
                launch { send(emptyList()) }
            }
            )

        awaitClose { disposable.dispose() }
    }.catch { Timber.d(it) }

    /**
     * flowOf() completes without emitting, so a collector calling first() here gets
     * NoSuchElementException.
     */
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
        // toSet().toList() drops equal elements and keeps the first occurrence of each, in order.
        return mutableListOf<AbstractMediaElement>().apply {
            // Only the first filter id is used. An empty filterIds list throws
            // NoSuchElementException here. Rails are loaded one after another.
            getAllRailsForFolder(railId, filterIds.first(), paginationRange, parentId)
                .forEach {
                getRailContentForFolder(it.railId.orEmpty())
                    .toDomain(client)
                .map { asset ->
                    asset.toMediaAsset().apply {
                        this.packageRowName = it.name
                        this.selectedFilter = it.railId.orEmpty()
                        // A rail without a layout is shown as "Gallery".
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
        val filters = "title=$channelName&program_id=$eventId&market=$MEDIA_TYPE_VAL"

        val disposable = channelsApi.getLiveToken(filters)
            .onSchedulerIoAndObserveOnMainAndSubscribe({
                // Only a non-null, empty constraints list counts as playable, and then the first
                // manifest uri is sent, or "" if there is none. Otherwise the flow fails with the
                // first constraint's text.
                if (it.constraints?.isEmpty() == true) {
                    launch { send(it.sources?.firstOrNull()?.manifests?.firstOrNull()?.uri.orEmpty()) }
                } else {
                    launch { close(Throwable(it?.constraints?.firstOrNull().toString())) }
                }
            }, {
                launch { close(it) }
            })

        awaitClose { disposable.dispose() }
    }

    /**
     * first() waits for one emission, which cancels the flow and disposes the call. A failure is
     * rethrown to the caller.
     */
    private suspend fun setTenantId(tenantId: String) = callbackFlow {
        val disposable = subscriptionsApi.setTenantId(tenantId).onSchedulerIoAndObserveOnMainAndSubscribe({
                launch { send(Unit) }
        }, {
            launch { close(it) }
        })

        awaitClose { disposable.dispose() }
    }.first()

    override suspend fun getProfileRatingList(): Flow<List<ContentRating>> {
        //mock response:
        return flowOf()
    }

    override suspend fun getProfileFavoritesList(): Flow<List<ContentFavourite>> = callbackFlow {
        val disposable = channelsApi.getProfileFavoritesList()
            .onSchedulerIoAndObserveOnMainAndSubscribe({
                if (it.isSuccessful) {
                    // HTTP errors yield an empty list, but network failures close the flow with
                    // the error.
                    launch { send(it.body()?.toDomain(client).orEmpty()) }
                } else {
                    launch { send(emptyList()) }
                }
            }, {
                launch { close(it) }
            })

        awaitClose { disposable.dispose() }
    }

    override suspend fun addToFavourites(
        id: String,
        type: String
    ): Flow<Unit> = callbackFlow {
        // The body is a JSON array holding the one id, e.g. id "abc" gives ["abc"].
        val body = RequestBody.create("application/json".toMediaTypeOrNull(), "[\"$id\"]")

        val disposable = channelsApi.addToFavourites(body).onSchedulerIoAndObserveOnMainAndSubscribe({
            if (it.isSuccessful) {
                launch { send(Unit) }
            } else {
                // Unlike the list loaders, a non-successful response fails the flow instead of
                // emitting a default.
                launch { close(Throwable("Error adding to favourites")) }
            }
        }, {
            launch { close(it) }
        })

        awaitClose { disposable.dispose() }
    }

    override suspend fun removeFromFavourites(
        id: String,
        type: String
    ): Flow<Unit> = callbackFlow {
        val disposable = channelsApi.removeFromFavourites(id).onSchedulerIoAndObserveOnMainAndSubscribe({
            if (it.isSuccessful) {
                launch { send(Unit) }
            } else {
                launch { close(Throwable("Error removing from favourites")) }
            }
        }, {
            launch { close(it) }
        })

        awaitClose { disposable.dispose() }
    }

    /**
     * Always emits exactly one LiveInfo. An empty body, a null body, an HTTP error or a failure
     * all fall back to channelAsset.toInfoDomain().
     */
    override suspend fun getLivePlayingInfo(channelAsset: IAsset): Flow<LiveInfo> = callbackFlow {
        val filters = "btw=start_date,end_date&market=$MEDIA_TYPE_VAL&channel_id=${channelAsset.getId()}&fields=$RECORDING_ON_LINEAR_ATTR"

        val disposable = channelsApi.getLivePlayingInfo(filters).onSchedulerIoAndObserveOnMainAndSubscribe({ response ->
            if (response.isSuccessful) {
                response.body()?.run {
                    // The first entry is tied to the requested channel through linearAsset before
                    // it is mapped.
                    if (isNotEmpty()) first().copy(linearAsset = channelAsset).toDomain()
                    else channelAsset.toInfoDomain()
                }.let {
                    launch { send(it ?: channelAsset.toInfoDomain()) }
                }
            } else {
                launch { send(channelAsset.toInfoDomain()) }
            }
        }, {
            launch { send(channelAsset.toInfoDomain()) }
        })

        // PLAY is registered when collection starts and STOP when the flow closes, so both events
        // pair with the collector's lifetime.
        registerEvent(mapOf("assetID" to channelAsset.getId(), "action" to WEBSOCKET_ACTION_PLAY))
        awaitClose { disposable.dispose()
        launch{
            registerEvent(mapOf("assetID" to channelAsset.getId(), "action" to WEBSOCKET_ACTION_STOP))
        }
        }
    }

    override suspend fun getLiveRecommendationList(programId: String): Flow<List<Program>> {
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
        // recordingFilters carries a literal "$programId" placeholder, escaped as \$ so Kotlin
        // doesn't treat it as a template. It is replaced by id here. A null recordingFilters
        // becomes an empty query.
        val filters = recordingFilters?.replace("\$programId", id)
        // The rules field is widened to include rail and tile_name. This only happens if the text
        // contains exactly "fields=rules".
        val disposable = channelsApi.getSeasonsOfSeries(filters.orEmpty().replace("fields=rules", "fields=rules,rail,tile_name")).onSchedulerIoAndObserveOnMainAndSubscribe({ response ->
            if (response.isSuccessful) {
                val mapper = response.body()?.toDvrMediaDomain() ?: emptyList()
                // With idlePlayer set, only the first program of a non-empty result is reported as
                // played.
                if(mapper.isNotEmpty() && this@ChannelRemoteDataSourceImpl.clientConfigurationProvider.idlePlayer){
                mapper.first().let { dvrProgram ->
                    launch {
                    registerEvent(mutableMapOf<String, String>().apply {
                        dvrProgram.programInfo.assetType?.let { assetType ->
                            if (assetType != null) {
                                put("assetType", assetType)
                            }
                        }
                        put("assetId", dvrProgram.programInfo.id)
                        put("action", PLAY_ASSET)

                    })
                    }
                }

                }
                launch {
                    send(mapper)
                }
            } else {
                launch {
                    send(emptyList())
                }
            }
            }, {
                launch {
                    send(emptyList())
                }
            })

        // After disposal, and only when idlePlayer is set, a duration lookup for "asset_<id>" is
        // started. Its result is reported as a PLAY_ASSET event.
        awaitClose { disposable.dispose()
        if(clientConfigurationProvider.idlePlayer){

                // The window runs backwards from now. If now is 1,000,000,000 ms, startDate is
                // 1,000,000,000 and endDate is 913,600,000, which is 24 × 60 × 60 × 1000 =
                // 86,400,000 ms earlier.
                val filtersDuration =
                    "session_id=asset_$id&table=accountPackages&startDate=${System.currentTimeMillis()}&endDate=${System.currentTimeMillis() - 24 * 60 * 60 * 1000}"

                    this@ChannelRemoteDataSourceImpl.channelsApi.getDuration(filtersDuration).onSchedulerIoAndObserveOnMainAndSubscribe({ response ->
                        if (response.isSuccessful && response.body()!!.isNotEmpty()) {
                            // Only the "x-video-duration" header is reported, using its first
                            // value and completion "total".
                            response.body()!![0].headers.forEach{ metaField ->
                            if (metaField.key == "x-video-duration"){
                                launch {
                                registerEvent(mutableMapOf<String, String>().apply {
                                    put("assetType", "PROGRAM")
                                    put("action", PLAY_ASSET)
                                    put("assetId", id)
                                    put("duration", metaField.value.first())
                                    put("completion", "total")

                                })
                                }
                            }
                            }
                            Unit
                        }
                    }, {
                        //ignore
                        Unit
                    })
        }
        }
        }

    override suspend fun getEpisodesOfSeason(
        type: String,
        id: String
    ): Flow<List<AbstractMediaElement>> = callbackFlow {

        // Emits one fixed element built by mockPlayerEpisodes with _viewType 5, then stays open
        // until cancelled.
        send(listOf(mockPlayerEpisodes().homeListItemMediaElement().apply {
            _viewType = 5
        }))

        awaitClose {
        }
    }

    override suspend fun getEpisodesOfSeasonRecording(
        id: String,
        recordingId: String,
        recordingFilters: String
    ): Flow<List<DvrProgram>> = callbackFlow {
        val filters = recordingFilters.replace("\$programId", id)
        val mapper = listOf(mockPlayerEpisodes())
        send(mapper)
        withContext(Dispatchers.IO) {
            awaitClose { }
        }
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
        val disposable =
            channelsApi.getExtraInfoOfSeries(id, "metadata_scope=complete").onSchedulerIoAndObserveOnMainAndSubscribe({ paginated ->
                launch { send(paginated.assets.firstOrNull()?.toDomain()?: throw Exception("")) }
            }, { launch{close(it)} })

        awaitClose { disposable.dispose() }
    }

    override suspend fun getAssetByValue(
        type: String,
        id: String,
        recordingId: String?,
        recordingFilters: String?
    ): Flow<List<IAsset>> {
        return callbackFlow {
            // An empty recordingFilters falls back to MOCK_ATTR. A null one is written as
            // "fields=null".
            val filter = "fields=" + recordingFilters?.ifEmpty { MOCK_ATTR } + "&metadata_scope=complete"
            val disposable =
                channelsApi.getAssetByValue(id, filter).onSchedulerIoAndObserveOnMainAndSubscribe({
                    if (it.isSuccessful) {
                        launch { send(it.body()?.toDomain(client) ?: emptyList()) }
                    } else
                        launch { send(emptyList()) }
                }, { launch{send(emptyList())} })
            awaitClose { disposable.dispose() }
        }
    }

    override suspend fun getAllSeasons(type: String, id: String): Flow<List<IAsset>> {
        return flowOf()
    }

    override suspend fun getGlobalRating(id: String): Flow<Float> {
        return flowOf()
    }

    override suspend fun setRating(id: String, rating: Int): Flow<Unit> {
        // Reports success at once without any request.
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
        val disposable = channelsApi.getAllChannelsOnInit()
            .onSchedulerIoAndObserveOnMainAndSubscribe({ response ->
                launch { send(ResponseAttr(parseUnorderedJsonArray(JSONArray(gson.toJson(response))) ?: JsonArray())) }
            }, { launch { close(errorException(it.message.orEmpty())) } })

        awaitClose { disposable.dispose() }
    }

    /**
     * In this class no event is sent and the result is always SimpleResponse(false). The method is
     * open to overriding in subclasses.
     */
    override suspend fun registerEvent(params: Map<String, String>): SimpleResponse {
        return SimpleResponse(false)
    }

    private suspend fun getAllRailsForFolder(
        railId: String,
        filterId: String,
        paginationRange: PaginationRange,
        parentId: String? = null
    ): List<Page> {
        // An empty filterId returns no rails without any request. Only pages whose workType equals
        // parentId are kept, so a null parentId keeps only pages with a null workType.
        return if (filterId.isEmpty())  emptyList()
        else callbackFlow {
            val disposable = channelsApi.getAllRailsForFolder(railId, paginationRange).onSchedulerIoAndObserveOnMainAndSubscribe({ response ->
                launch{send(response.body()?.pages.orEmpty().filter { it.workType == parentId })}
            }, { launch{close(Throwable(it))} })

                awaitClose { disposable.dispose() }
            }.firstOrNull().orEmpty()
    }

    private suspend fun getRailContentForFolder(railId: String): UnifiedListResponse {
        val emptyResponse = UnifiedListResponse(Metadata(), emptyList())
        // An empty railId returns the empty response without calling the API.
        return if (railId.isEmpty()) emptyResponse
        else callbackFlow {
        // Only the first page of 50 items per rail is requested.
        val disposable = channelsApi.getRailContentForFolder(
            railId,
            "fields=rule,tile_attributes&customQuery=pageSize=50&page=0").onSchedulerIoAndObserveOnMainAndSubscribe({ response ->
            launch { send(response.body() ?: UnifiedListResponse(Metadata(), emptyList())) }
        }, { launch { close(Throwable(it.message)) } })

        awaitClose { disposable.dispose() }
    }.firstOrNull() ?: emptyResponse
    }

}
