/*
 * Loads rails of media assets for menu sections and hands each result back as a one-shot Flow of
 * AssetResponse. getRailByUri picks a loader from the deep-link flag and the section. Home, live
 * TV, search and any deep link go through getRails. VOD goes to the gallery loader, and any other
 * or null section goes to the rail-events loader. Each loader wraps a callback-based use case in
 * callbackFlow, unwraps the callback string through JsonObjectWrapper, parses it with
 * AssetRailsDeserializer, drops ServicePlan items and adds NO_CACHE when caching is off. The rails
 * path first loads channels from ChannelRepository and swaps matching live items for those channel
 * objects.
 */
package com.galnevex.network.mediakind.dataSourceImpl

import com.example.kmmlibrarysample.network.usecases.vod.GetGaleryContentUseCase
import com.example.kmmlibrarysample.network.usecases.vod.GetItemsFromUriUseCase
import com.example.kmmlibrarysample.network.usecases.vod.GetRailEventsUseCase
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.galnevex.common.domain.Client
import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.common.domain.PreferenceService
import com.galnevex.common.domain.asset.AssetFilter
import com.galnevex.common.domain.asset.AssetResponse
import com.galnevex.common.domain.channel.AssetLive
import com.galnevex.common.domain.channel.AssetStatus
import com.galnevex.common.domain.channel.ChannelReference
import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.channel.toMediaAsset
import com.galnevex.common.domain.home.categories.Category
import com.galnevex.common.domain.home.categories.CategoryParams
import com.galnevex.common.domain.home.categories.MosaicFilter
import com.galnevex.common.domain.home.menu.MenuSectionTypes
import com.galnevex.common.domain.media.AbstractMediaElement
import com.galnevex.network.cloud.datasource.RailsDataSource
import com.galnevex.network.cloud.repository.ChannelRepository
import com.galnevex.network.mediakind.domain.model.JsonObjectWrapper
import com.galnevex.network.mediakind.serializer.AssetRailsDeserializer
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import org.koin.core.component.KoinComponent
import timber.log.Timber

/**
 * client is passed to every AssetRailsDeserializer built below, while gson only unwraps the raw
 * callback string before that custom parsing runs.
 */
class RailsDataSourceImpl(
    private val client: Client,
    private val clientConfigurationProvider: ClientConfigurationProvider,
    private val preferenceService: PreferenceService,
    private val channelRepository: ChannelRepository,
    private val gson: Gson
) : RailsDataSource, KoinComponent {

    /**
     * Emits one AssetResponse and then completes. With null categoryParams the externalId is
     * empty, count and from are null, and without a deep link the null section falls to the
     * rail-events branch.
     */
    override fun getRailByUri(
        categoryTitle: String,
        url: String,
        cache: Boolean,
        categoryParams: CategoryParams?,
        needsDeepLink: Boolean
    ): Flow<AssetResponse> {
        return callbackFlow {
            val externalId = categoryParams?.externalId ?: ""
            val count: Int? = categoryParams?.pagination?.count
            val from: Int? = categoryParams?.pagination?.from

            // The deep-link flag wins over the section, so a VOD deep link is still loaded through
            // getRails rather than the gallery loader.
            val result = if (needsDeepLink) {
                getRails(categoryParams, url, cache, needsDeepLink)
            } else {
                when (categoryParams?.section) {
                    MenuSectionTypes.HOME,
                    MenuSectionTypes.LIVE_TV,
                    MenuSectionTypes.SEARCH -> {
                        getRails(categoryParams, url, cache, needsDeepLink)
                    }
                    MenuSectionTypes.VOD -> {
                        getMosaicContentByUri(
                            externalId,
                            url,
                            count,
                            from,
                            cache,
                            categoryParams?.filters,
                            parentId = categoryParams?.parentId
                        )
                    }
                    else -> getVODRailsContent(url, count, from, cache)
                }
            }
            // Closing right after the single trySend ends the flow, and awaitClose then returns at
            // once because the channel is already closed.
            trySend(result)
            close()
            awaitClose()
        }
    }

    /**
     * Channels are loaded on every call. Only the search section merges subscription state into
     * them before the rail is fetched, so home and live TV rails get the channel objects with
     * whatever status they already carry.
     */
    private suspend fun getRails(
        categoryParams: CategoryParams?,
        url: String,
        cache: Boolean,
        needsDeepLink: Boolean
    ): AssetResponse {
        var list = getChannel()
        if (categoryParams?.section == MenuSectionTypes.SEARCH) {
            list = updateChannelsStatus(list, getChannelSubscribed())
        }
        return getAllRailsContent(url, cache, list, needsDeepLink)
    }


    private suspend fun getChannel(): List<AssetLive> {
        return callbackFlow {
            val channelsFlow = channelRepository.getChannels()
            // Suspends until the repository emits a non-empty list. If that flow completes with
            // only empty lists, first throws NoSuchElementException, which propagates to the
            // caller of getRailByUri.
            val result = channelsFlow.first { it.isNotEmpty() }
            trySend(result)
            close()
            awaitClose()
        }.first()
    }

    private suspend fun getChannelSubscribed(): List<ChannelReference> {
        return callbackFlow {
            val channelsFlow = channelRepository.getChannelsSubscribed()
            // Takes the first subscription list emitted, which may be empty.
            val result = channelsFlow.first()
            trySend(result)
            close()
            awaitClose()
        }.first()
    }

    /**
     * Changes assetStatus on each channel in place and returns the same objects. For example,
     * subscriptions holding channelId 7, with channels 7 and 9 where 9 is not pay-per-view, set 7
     * to LOGGED_ALLOWED and 9 to LOGGED_NOT_ALLOWED.
     */
    private fun updateChannelsStatus(channels: List<AssetLive>, channelsReference: List<ChannelReference>): List<AssetLive> {
        return channels.map { channel ->
            channel.assetStatus =
                if (thereIsChanelSubscribedMatch(channelsReference, channel) || channel.isPayPerView)
                    AssetStatus.LOGGED_ALLOWED
                else AssetStatus.LOGGED_NOT_ALLOWED
            channel
        }
    }

    private fun thereIsChanelSubscribedMatch(channelReference: List<ChannelReference>, asset: IAsset): Boolean {
        // Compares channelId with idAsset, and an empty reference list yields false for every
        // channel.
        return channelReference.any { it.channelId == asset.idAsset }
    }

    private suspend fun getAllRailsContent(
        uri: String,
        cache: Boolean,
        channels: List<AssetLive>,
        needsDeepLink: Boolean
    ): AssetResponse {
        Timber.d("RailsDataSourceImpl_GetItemsFromUriUseCase_uri: $uri")
        var totalCategoryAssets = 0
        // The use case answers through a callback. The result is sent from inside it, awaitClose
        // keeps the producer suspended until that callback calls close, and first returns the
        // single value.
        return callbackFlow {
            GetItemsFromUriUseCase().invoke(uri, needsDeepLink) { list ->
                var result: AssetResponse
                val assetsJson = gson.fromJson(list, JsonObjectWrapper::class.java).jsonObject
                Timber.d("RailsDataSourceImpl_GetItemsFromUriUseCase $assetsJson")
                // A Gson with the custom adapter is built per response, so AssetResponse is parsed
                // by AssetRailsDeserializer with this client instead of by reflection.
                val gsonBuilder =
                    GsonBuilder().registerTypeAdapter(AssetResponse::class.java, AssetRailsDeserializer(client)).create()

                val jsonObject = gsonBuilder.fromJson(assetsJson, AssetResponse::class.java)
                // The total comes from totalAssets before ServicePlan items are removed, so it can
                // be larger than the number of assets returned.
                totalCategoryAssets = jsonObject.totalAssets
                jsonObject.response =
                    jsonObject.response.filter { item -> item.subType != "ServicePlan" }
                        .toMutableList()
                val list = jsonObject.response.toMutableList()

                // Live items whose id is in the channel list are replaced by that channel object,
                // so they carry the status set in getRails. Unmatched live items stay as parsed
                // and are only logged.
                list.forEachIndexed { index, asset ->
                    if (asset.type == "LIVE" && asset is AssetLive) {
                        try {
                            val channel = channels.firstOrNull { it.idAsset == asset.idAsset }

                            if (channel != null) {
                                list[index] = channel
                            } else {
                                Timber.e("RailsDataSourceImpl_parseAssets channel or program are null")
                            }
                        } catch (e: Exception){
                            Timber.e("RailsDataSourceImpl_parseAssets_exception: ${e.message}")
                        }

                    }
                }

                // The response is rebuilt from the edited copy, because the swaps were made in
                // list and not in jsonObject.response.
                result = AssetResponse(
                    list.filterNotNull().toMutableList(),
                    totalCategoryAssets
                )

                // NO_CACHE is added only when the caller asked not to cache, and a cached response
                // carries no extra filter.
                if (!cache) {
                    result.addFilter(AssetFilter.NO_CACHE)
                }
                trySend(result)
                close()
            }
            awaitClose()

        }.first()

    }

    /**
     * Follows the same parse, filter and send sequence as getAllRailsContent, without any channel
     * replacement. from and count page the request, and the total is read from totalAssets.
     */
    private suspend fun getVODRailsContent(
        url: String,
        count: Int?,
        from: Int?,
        cache: Boolean
    ): AssetResponse {
        var totalCategoryAssets = 0
        return callbackFlow {
            GetRailEventsUseCase().invoke(
                url,
                null,
                null,
                null,
                null,
                null,
                null,
                from,
                count
            ) { list ->
                val dataResponse =
                    gson.fromJson(list, JsonObjectWrapper::class.java)
                val assetsJson = dataResponse.jsonObject
                Timber.d("RailsDataSourceImpl_getVODRailsContent url is: $url list: $assetsJson")
                val gsonBuilder =
                    GsonBuilder().registerTypeAdapter(AssetResponse::class.java, AssetRailsDeserializer(client)).create()
                val jsonObject = gsonBuilder.fromJson(assetsJson, AssetResponse::class.java)
                totalCategoryAssets = jsonObject.totalAssets
                jsonObject.response =
                    jsonObject.response.filter { item -> item.subType != "ServicePlan" }
                        .toMutableList()
                var result = AssetResponse(
                    jsonObject.response.filterNotNull().toMutableList(),
                    totalCategoryAssets
                )
                if (!cache) {
                    result.addFilter(AssetFilter.NO_CACHE)
                }
                trySend(result)
                close()
            }
            awaitClose()
        }.first()

    }

    /**
     * Loads gallery content for the category id and uri. It passes the MosaicFilter id and inputs
     * when a filter is given, plus the language from the client configuration, and parentId
     * narrows the request when set.
     */
    private suspend fun getMosaicContentByUri(
        id: String,
        uri: String,
        count: Int?,
        from: Int?,
        cache: Boolean,
        mosaicFilter: MosaicFilter?,
        parentId: String? = null
    ): AssetResponse {
        var totalCategoryAssets = 0
        return callbackFlow {
            GetGaleryContentUseCase().invoke(
                id,
                uri,
                mosaicFilter?.filterId ?: "",
                mosaicFilter?.filterInputs?.toTypedArray(),
                from,
                count,
                clientConfigurationProvider.getLanguage(),
                parentId = parentId
            ) { list ->
                val localConfigResponse =
                    gson.fromJson(list, JsonObjectWrapper::class.java)

                val assetsJson = localConfigResponse.jsonObject
                Timber.d("RailsDataSourceImpl_getVODRailsContent $assetsJson")
                val gsonBuilder =
                    GsonBuilder().registerTypeAdapter(AssetResponse::class.java, AssetRailsDeserializer(client)).create()
                val jsonObject = gsonBuilder.fromJson(assetsJson, AssetResponse::class.java)
                // Here the total is the parsed list size taken before ServicePlan removal, not a
                // totalAssets field. For example, 10 parsed items with 2 service plans yield 8
                // assets and a total of 10.
                totalCategoryAssets = jsonObject.response.size
                jsonObject.response =
                    jsonObject.response.filter { item -> item.subType != "ServicePlan" }
                        .toMutableList()
                var result = AssetResponse(
                    jsonObject.response.filterNotNull().toMutableList(),
                    totalCategoryAssets
                )
                if (!cache) {
                    result.addFilter(AssetFilter.NO_CACHE)
                }
                // As in the other loaders, the send and close happen inside the callback, so a
                // callback that never fires leaves the caller suspended at first.
                trySend(result)
                close()
            }
            awaitClose {}
        }.first()
    }

    override fun getRailBannerByUri(url: String, cache: Boolean): Flow<AssetResponse> {
        return flow {

        }
    }

    /**
     * Reads only the first response from getRailByUri, converts each asset with toMediaAsset and
     * pairs the list with totalAssets. If the flow ends without a value, the result is an empty
     * list and 0.
     */
    override suspend fun getAssetsForMosaicPagination(
        category: Category,
        categoryParams: CategoryParams
    ): Flow<Pair<List<AbstractMediaElement>, Int>> {
        // The category supplies the title, uri and cache flag, while categoryParams decides the
        // section branch and the paging sent to the loaders.
        val response = getRailByUri(
            category.title,
            category.uri,
            category.cache,
            categoryParams
        ).firstOrNull()
        val finalList = response?.response?.map {
            it.toMediaAsset()
        } ?: listOf()

        return flowOf(Pair(finalList, response?.totalAssets ?: 0))
    }

    override suspend fun getFiltersRails(): Flow<List<Category>> {
        return flow {
           emit(emptyList())
        }
    }

}
