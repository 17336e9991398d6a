/*
 * Builds home-screen rails (categories) from asset responses. It prefers a local store keyed by
 * URL and falls back to the remote rails source, writing non-empty results back to the store.
 * getRailByUri combines the asset flow with the subscribed-channels flow, so each emission
 * recomputes live-asset access, applies the include/exclude lists and picks the Category subtype
 * from the first asset's type. getBannersByUri puts a province/district suffix into the URI, fills
 * the store with a fallback to the unsuffixed URI, then re-reads the store to build an
 * InnerBannerCategory. The remaining methods delegate directly.
 */
package com.galnevex.network.cloud.datasourceImpl

import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.common.domain.PreferenceService
import com.galnevex.common.domain.TextTransform
import com.galnevex.common.domain.asset.AssetFilter
import com.galnevex.common.domain.asset.AssetResponse
import com.galnevex.common.domain.channel.AssetLive
import com.galnevex.common.domain.channel.AssetStatus
import com.galnevex.common.domain.channel.AssetVod
import com.galnevex.common.domain.channel.ChannelReference
import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.channel.toMediaAsset
import com.galnevex.common.domain.extensions.ifNullOrEmptyDefault
import com.galnevex.common.domain.home.categories.Category
import com.galnevex.common.domain.home.categories.CategoryParams
import com.galnevex.common.domain.home.categories.FilterCategory
import com.galnevex.common.domain.home.categories.InnerBannerCategory
import com.galnevex.common.domain.home.categories.LiveCategory
import com.galnevex.common.domain.home.categories.VodCategory
import com.galnevex.common.domain.home.menu.ExtraFieldTypes
import com.galnevex.common.domain.media.AbstractMediaElement
import com.galnevex.network.cloud.datasource.ExtraInfoDataSource
import com.galnevex.network.cloud.datasource.RailsDataSource
import com.galnevex.network.cloud.repository.ChannelRepository
import com.galnevex.network.cloud.repository.RailsRepository
import com.galnevex.network.cloud.utils.replaceUriParams
import com.galnevex.network.db.flowFlatMap
import com.galnevex.network.db.datasource.RailsElementsInterface

import java.net.URLDecoder

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOf

import timber.log.Timber

/**
 * Keeps no mutable state of its own; all caching goes through railsElementsInterface, which both
 * rail methods read and write and removeRails clears.
 */
open class RailsRepositoryImpl(
    private val railsDataSource: RailsDataSource,
    private val extraInfoDataSource: ExtraInfoDataSource,
    private val railsElementsInterface: RailsElementsInterface,
    private val preferenceService: PreferenceService,
    private val channelRepository: ChannelRepository,
    private val clientProvider: ClientConfigurationProvider
) : RailsRepository {

    /**
     * Returns a flow rather than a value. A null or empty asset response that is not FILTER, VOD
     * or SUBSCRIPTION makes the flow throw when collected, not when this method is called.
     */
    override suspend fun getRailByUri(category: Category, params: CategoryParams): Flow<Category?> {

        // The store key is the URI with pagination and filters substituted, so the same category
        // with different params is cached under separate keys. The remote request below gets the
        // raw category.uri plus params instead.
        val parameteredKey = category.uri.replaceUriParams(preferenceService, clientProvider, params.pagination, params.filters)

        var assetResponse =
        category.uri.let { uri ->
            Timber.d("RAILS_PERFORMANCE RailsRepositoryImpl getRailByUri: ${category.title} cache: ${category.cache} uri: $uri")
            railsElementsInterface.getAssetResponseByUrl(url = parameteredKey).also {
                Timber.d("RAILS_PERFORMANCE RailsRepositoryImpl getRailByUri local size: ${it.firstOrNull()?.response?.size} " +
                        "title: ${category.title} cache: ${category.cache} uri: $uri")
            }
        }
        // first() waits for the store's first emission. Filter operations always skip the store
        // and go remote.
        if (assetResponse.first() == null || params.isFilterOperation) {
            Timber.d("RAILS_PERFORMANCE RailsRepositoryImpl getRailByUri DAO is null do request: ${category.title} cache: ${category.cache} uri: ${category.uri}")
            val remoteResponse =
                railsDataSource.getRailByUri(
                    categoryTitle = category.title,
                    url = category.uri,
                    cache = category.cache,
                    categoryParams = params
                ).firstOrNull()
                .also {
                    Timber.d("RAILS_PERFORMANCE RailsRepositoryImpl getRailByUri DAO is null response: ${category.title} cache: ${category.cache} uri: ${category.uri}")
                }
            // In this branch the asset side is a one-shot flow, so later emissions come only from
            // subscription changes. It may hold null if the remote flow emits nothing.
            assetResponse = flowOf(remoteResponse)

            remoteResponse?.let {
                // Responses flagged NO_CACHE, and empty ones, are not stored, so the next call
                // requests them remotely again.
                val isCached = !it.filters.contains(AssetFilter.NO_CACHE)
                Timber.d("RAILS_PERFORMANCE RailsRepositoryImpl getRailByUri containsCache: $isCached title: ${category.title} cache: ${category.cache} uri: ${category.uri}")
                if (it.response.isNotEmpty() && isCached) {
                    railsElementsInterface.addElement(parameteredKey, it)
                    Timber.d("RAILS_PERFORMANCE RailsRepositoryImpl getRailByUri added element ${category.title} cache: ${category.cache} uri: ${category.uri}")
                }
            }
        } else {
            Timber.d("RAILS_PERFORMANCE RailsRepositoryImpl getRailByUri DAO is NOT null: ${category.title} cache: ${category.cache} uri: ${category.uri}")
        }

        Timber.d("RAILS_PERFORMANCE RailsRepositoryImpl getRailByUri PREPARE response: ${category.title} cache: ${category.cache} uri: ${category.uri}")
        // combine waits until both flows have emitted once, then re-runs the transform whenever
        // either flow emits.
        val subscribedChannels = channelRepository.getChannelsSubscribed()

        return assetResponse.combine(subscribedChannels) { asset, subscribed ->

            val assets = asset?.response?.map { item ->
                if (item is AssetLive) {
                     // A live asset is allowed when its id matches a subscribed channel or it is
                     // pay-per-view. The status is set on the asset object itself.
                     item.assetStatus =
                        if (thereIsChanelSubscribedMatch(
                                subscribed,
                                item
                            ) || item.isPayPerView
                        ) AssetStatus.LOGGED_ALLOWED else AssetStatus.LOGGED_NOT_ALLOWED
                } else if(item is AssetVod) {
                    // Each VodGift item triggers its own extra-info request, one after another
                    // inside this map.
                    if(item.vodInfo.type == "VodGift") {
                        getVODGiftExtraInfo(item)
                    }
                }
                item
            } ?: emptyList()

            // Apply the category's exclude/include channel lists; included ids also define the order
            val railAssets = assets.filter {
                category.excludeChannelIds.isEmpty() || it.idAsset !in category.excludeChannelIds
            }.filter {
                category.includeChannelIds.isEmpty() || it.idAsset in category.includeChannelIds
            }.let { filteredAssets ->
                if (category.includeChannelIds.isEmpty()) {
                    filteredAssets.toMutableList()
                } else {
                    // Example: include [c, a] with filtered assets [a, c] gives [c, a]. An
                    // included id that has no asset is simply dropped.
                    category.includeChannelIds.mapNotNull { channelId ->
                        filteredAssets.find { it.idAsset == channelId }
                    }
                }
            }

        val idCategory = category.id
        val title = TextTransform.textTransform(category.title)
        // The subtype is chosen from the first unfiltered asset, so it does not change if the
        // filters remove every asset.
        when (assets.firstOrNull()?.type) {

            "FILTER" -> {
                val railType = ExtraFieldTypes.CATEGORIES.value
                val items = railAssets.mapIndexed { index, railAsset -> railAsset.toMediaAsset(index)}
                val filter = FilterCategory(
                    idCategory, title, items, category.uri?:"", assets = railAssets.toMutableList(), hasMoreItems = false, type = railType)
                // totalAssets comes from the response, not from the size of the filtered list.
                filter.totalAssets = asset?.totalAssets?:0
                filter
            }

            "VOD",
            "SUBSCRIPTION" -> {
                // Example: "x?origin=home&type=movie" gives origin "home" and type "movie".
                // Missing keys become "". This local params shadows the method parameter.
                val params = splitQuery(category.uri)
                // filterId is carried over only when the incoming category is already a
                // VodCategory; otherwise it is empty.
                val filterId = (category as? VodCategory)?.filterId.orEmpty()

                val vod = VodCategory(
                    idCategory,
                    title ,
                    category.uri,
                    category.includeChannelIds,
                    category.excludeChannelIds,
                    railAssets.toMutableList(),
                    false,
                    params.orEmpty()["origin"]?:"",
                    params.orEmpty()["type"]?:"",
                    filterId = filterId)
                vod.totalAssets = asset?.totalAssets?:0
                vod
            }

            else -> {
                // Empty assets land here because their type lookup yields null.
                if (assets.isEmpty()) {
                    Timber.e("RAILS_PERFORMANCE RailsRepositoryImpl getRailByUri exception category ${category.title} with url ${category.uri}")
                    throw Exception("Assets of category ${category.title} with url ${category.uri} is empty.")
                }
                 val liveCategory = LiveCategory(idCategory,
                    title ,
                    category.uri,
                    category.includeChannelIds,
                    category.excludeChannelIds,
                    railAssets.toMutableList(),
                    false)
                liveCategory.totalAssets = asset?.totalAssets?:0
                liveCategory
            }
        }
        }.also {
            Timber.d("RAILS_PERFORMANCE RailsRepositoryImpl getRailByUri response: ${category.title} uri: ${category.uri}")
        }
    }

    /**
     * Linear scan that returns on the first matching channel id. An empty subscription list gives
     * false.
     */
    private fun thereIsChanelSubscribedMatch(it: List<ChannelReference>, asset: IAsset): Boolean {
        it.forEach { channel ->
            if (channel.channelId == asset.idAsset) return true
        }

        return false
    }

    /**
     * Only imageResources is overwritten, and only when the extra-info flow's first value is
     * non-null. Otherwise the asset is left unchanged.
     */
    private suspend fun getVODGiftExtraInfo(vod: AssetVod) {
        extraInfoDataSource.getVideoInfo(vod.assetExternalId).firstOrNull()?.let {
           vod.imageResources = it.images
        }
    }

    override suspend fun getBannersByUri(category: Category): Flow<Category?> {

        // Inner banner categories use deepLinkUri through ifNullOrEmptyDefault when their uri is
        // null or empty.
        val uri = when(category) {
           is InnerBannerCategory -> { category.uri.ifNullOrEmptyDefault(category.deepLinkUri) }
            else -> { category.uri }
        }
        var defaultUri = uri

        val provinceId = preferenceService.getProvince()
        val districtId = preferenceService.getDistrict()
        // Suffix that replaces the {PROVINCE} placeholder
        val value =
            when {
                // Examples: province P, district D gives "_P_D"; province P, empty district gives
                // "_P"; no province gives "", which makes defaultUri equal originUri.
                provinceId.isNullOrEmpty() -> ""
                districtId.isNullOrEmpty() -> "_${provinceId}"
                else -> "_${provinceId}_$districtId"
            }
        defaultUri = defaultUri.replace("{PROVINCE}", value)
        // originUri is the fallback when the suffixed request fails or returns nothing. Whichever
        // response arrives is stored under defaultUri, so the re-read below finds it.
        val originUri = uri.replace("{PROVINCE}", "")
        var assetResponse: Flow<AssetResponse?> = railsElementsInterface.getAssetResponseByUrl(url = defaultUri)
        // Remote requests happen only when the store has nothing for defaultUri.
        if (assetResponse.first() == null) {
         railsDataSource.getRailBannerByUri(url = defaultUri, cache = category.cache)
            .catch {
                railsDataSource.getRailBannerByUri(url = originUri, cache = category.cache).collect {
                    if (it.response.isNotEmpty()) railsElementsInterface.addElement(defaultUri, it)
                }
            }.collect {
                if (it.response.isNotEmpty()) railsElementsInterface.addElement(defaultUri, it)
                else {
                    railsDataSource.getRailBannerByUri(url = originUri, cache = category.cache).collect {
                        if (it.response.isNotEmpty()) railsElementsInterface.addElement(defaultUri, it)
                    }
                }
            }
        }

        return try {
            // Re-reads the store so the result reflects what was just added. If nothing was
            // stored, a null emission becomes a category with an empty asset list.
            assetResponse = railsElementsInterface.getAssetResponseByUrl(url = defaultUri)
            assetResponse.flowFlatMap { _assetResponse: AssetResponse? ->
                val params = splitQuery(defaultUri)
                val rail = InnerBannerCategory(
                    id = category.id,
                    title = TextTransform.textTransform(category.title) ,
                    uri = category.uri,
                    includeChannelIds = category.includeChannelIds,
                    excludeChannelIds = category.excludeChannelIds,
                    assetList = (_assetResponse?.response ?: emptyList()).toMutableList(),
                    hasMoreItems = false,
                    origin = params.orEmpty()["origin"].orEmpty() ,
                    originType = params.orEmpty()["type"].orEmpty()
                )
                rail as Category?
            }
        } catch (exception: Exception) {
            // An empty flow completes without emitting any category.
            flowOf()
        }
    }

    /**
     * Splits the part after the first "?" on "&" and on the first "=" only, so values may contain
     * "=". For example, "x/y?a=1&b=c%20d" gives {a=1, b="c d"}. Pieces without "=" are skipped, a
     * repeated key keeps its last value, and the result is never null.
     */
    protected fun splitQuery(query: String): Map<String, String>? {
        val queryPairs: MutableMap<String, String> = LinkedHashMap()
        // substringAfter returns the whole string when there is no "?", so a bare "a=1" is parsed
        // too.
        val pairs = query.substringAfter('?').split("&".toRegex()).toTypedArray()
        for (pair in pairs) {
            if(pair.contains("=")) {
                val idx = pair.indexOf("=")
                val key = URLDecoder.decode(pair.substring(0, idx), "UTF-8")
                val value = URLDecoder.decode(pair.substring(idx + 1), "UTF-8")
                queryPairs[key] = value
            }
        }
        return queryPairs
    }

    override suspend fun removeRails() {
        // Clears every cached response, so later rail and banner calls go to the remote source.
        railsElementsInterface.removeAll()
    }

    override suspend fun getAssetsForMosaicPagination(
        category: Category,
        categoryParams: CategoryParams
    ): Flow<Pair<List<AbstractMediaElement>, Int>> {
        // Pagination goes straight to the remote source and skips the store.
        return railsDataSource.getAssetsForMosaicPagination(category, categoryParams)
    }

    override suspend fun getFiltersRails(): Flow<List<Category>> {
        // Filter rails are not cached here.
        return railsDataSource.getFiltersRails()
    }

}
