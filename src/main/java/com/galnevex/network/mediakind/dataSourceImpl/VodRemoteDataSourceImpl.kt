package com.galnevex.network.mediakind.dataSourceImpl

import com.example.kmmlibrarysample.network.usecases.vod.GetEventSimilarItemsUseCase
import com.example.kmmlibrarysample.network.usecases.vod.GetVodFiltersUseCase
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galnevex.common.domain.Client
import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.common.domain.PaginableList
import com.galnevex.common.domain.channel.AssetSortingElement
import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.media.AbstractMediaElement
import com.galnevex.common.domain.vod.VodFilterCategory
import com.galnevex.network.cloud.datasource.VodRemoteDataSource
import com.galnevex.network.mediakind.calls.ChannelsApi
import com.galnevex.network.mediakind.calls.VodApi
import com.galnevex.network.mediakind.domain.exceptions.ApiException
import com.galnevex.network.mediakind.domain.model.JsonObjectWrapper
import com.galnevex.network.mediakind.domain.model.VideoRecommendation
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf

/**
 * Each call wraps one use-case callback in a flow. The reply's "response" field is read as a list
 * on success and as an object otherwise.
 */
class VodRemoteDataSourceImpl(
    private val vodApi: VodApi,
    private val channelsApi: ChannelsApi,
    val clientConfigurationProvider: com.galnevex.common.domain.ClientConfigurationProvider,
    private val client: Client,
    val gson: Gson
) : VodRemoteDataSource {
    /**
     * Obtain the filter categories for a VOD filter and package.
     * Emits nothing unless both identifiers are provided.
     * @param filterId identifier of the filter
     * @param pkgId identifier of the package
     * */
    override suspend fun getFiltersVod(
        filterId: String?, pkgId: String?
    ): Flow<List<VodFilterCategory>> = callbackFlow {
        // If either id is null or empty, no request is made, and the flow stays open without
        // emitting until the collector cancels.
        if (!filterId.isNullOrEmpty() && !pkgId.isNullOrEmpty()) {
            GetVodFiltersUseCase().invoke(
                filterId,
                null,
                null,
                clientConfigurationProvider.language,
                pkgId
            ) { filter -> 
                val jsonObject = gson.fromJson(filter, JsonObjectWrapper::class.java).jsonObject
                // An object under "response" carries no category list, so an empty list is emitted
                // instead.
                if (jsonObject["response"].isJsonObject)  trySend(emptyList())
                else trySend(gson.fromJson(jsonObject["response"].toString(), object : com.google.gson.reflect.TypeToken<List<VodFilterCategory>>() {}.type)) // Otherwise, we have a json list
                // Closing after the single emission ends the flow and releases awaitClose.
                channel.close()
            }
        }
        // awaitClose keeps the callbackFlow open until the callback closes the channel. Without
        // it, the builder ends before the asynchronous result arrives and callbackFlow throws
        // IllegalStateException.
        awaitClose { }
    }

    /**
     * Get the items in the main category page. The returned flow emits nothing.
     * @param origin VOD section for filter
     * @param originalId identifier for the specific section
     * @param type VOD type for filter
     * @param limit number of elements to fetch
     * @param pageIndex page to fetch
     * */
    override suspend fun getItemsVod(
        origin: String?,
        originalId: String?,
        type: String?,
        limit: String?,
        pageIndex: Int?
    ): Flow<PaginableList<IAsset>> = flow {
    }

    /**
     * Get the items in the main category page. The returned flow emits nothing.
     * @param uri to fetch items
     * */
    override suspend fun getItemsByUri(
        uri: String?
    ): Flow<PaginableList<IAsset>> = flow {
    }

    /**
     * Get the sorting elements for a category. The returned flow emits nothing.
     * @param origin VOD section for filter
     * @param originalId identifier for the specific section
     * @param type VOD type for filter
     */
    override suspend fun getItemsVodSorting(
        origin: String?, originalId: String?, type: String?
    ): Flow<List<AssetSortingElement>> = flowOf()

    /**
     * Applies the sorting to the list. The returned flow emits nothing.
     * @param origin VOD section for filter
     * @param originalId identifier for the specific section
     * @param type VOD type for filter
     * @param sortingId the filter to sort with
     * @param sortingCriteria how to filter the elements
     * @param limit number of elements to show
     * @param pageIndex page to fetch
     */
    override suspend fun applySortingItemsVod(
        origin: String?,
        originalId: String?,
        type: String?,
        sortingId: String?,
        sortingCriteria: String?,
        limit: Int?,
        pageIndex: Int?
    ): Flow<List<IAsset>> = flowOf()

    /**
     * Obtain the list of available recommendations for a mediaElement
     * @param externalContentId id of the mediaElement
     * @param contentType type of the mediaElement
     * */
    override suspend fun getRecommendedList(externalContentId: String?, contentType: String?): Flow<List<AbstractMediaElement>> =
        callbackFlow {
            // A missing id fails collection with error code "0" before any request is made.
            if(externalContentId.isNullOrEmpty()) throw ApiException("No Id provided","0")
            GetEventSimilarItemsUseCase().invoke(externalContentId, null, null, null){
                val jsonObject = gson.fromJson(it, JsonObjectWrapper::class.java).jsonObject
                // An object under "response" is the error shape, so it becomes an ApiException
                // rather than a list.
                if(jsonObject["response"].isJsonObject) {
                    channel.close(ApiException.buildFrom(jsonObject))
                    return@invoke
                }

                val out: List<VideoRecommendation> = gson.fromJson(jsonObject["response"].toString(),object : TypeToken<List<VideoRecommendation>>() {}.type)
                trySend(out.mapIndexed { index ,value -> value.toDomain(index ,Client.MEDIAKIND)})
                // Exactly one list is emitted per call, then the flow completes.
                channel.close()
            }
            awaitClose { }
    }
}
