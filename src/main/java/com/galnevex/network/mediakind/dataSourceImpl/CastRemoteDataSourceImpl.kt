/*
 * Wraps a callback-based use case in a callbackFlow that yields one page of assets associated with
 * a category. The callback unwraps the JSON payload, maps each entry to a domain asset bound to
 * the injected client, sends that list and closes the channel.
 */
package com.galnevex.network.mediakind.dataSourceImpl

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galnevex.common.domain.Client
import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.home.categories.Category
import com.galnevex.common.domain.pagination.PaginationRange
import com.galnevex.network.cloud.datasource.CastRemoteDataSource
import com.galnevex.network.mediakind.domain.model.CastAssociatedContent
import com.galnevex.network.mediakind.domain.model.JsonObjectWrapper
import com.example.kmmlibrarysample.network.usecases.cast.GetEventsFromCastUseCase
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import timber.log.Timber

class CastRemoteDataSourceImpl(
    private val client: Client,
    private val gson: Gson,
): CastRemoteDataSource {
    override suspend fun getAssociatedAssets(
        category: Category,
        paginationRange: PaginationRange
    ): Flow<List<IAsset>> {
        return callbackFlow {
            val gefcuc = GetEventsFromCastUseCase()
            // The category id and page bounds go to the use case, and the lambda receives its raw
            // JSON result.
            gefcuc.invoke(category.id, paginationRange?.from, paginationRange?.count) { json: String ->
                val jsonObject = gson.fromJson(json, JsonObjectWrapper::class.java).jsonObject
                var assetList: List<CastAssociatedContent> = listOf()
                // A failure while reading or parsing the response field is only logged, so the
                // flow then emits an empty list instead of failing.
                try {
                    val response = jsonObject.get("response").toString()
                    val listToken = object : TypeToken<List<CastAssociatedContent>>() {}.type
                    assetList = gson.fromJson(response, listToken)
                } catch (ex: Exception) {
                    Timber.e("getAssociatedAssets exception: ${ex.message}")
                }
                val res = assetList.map { content -> content.toDomainAsset(this@CastRemoteDataSourceImpl.client) }
                trySend(res)
                // Closing the channel after the single send completes the flow for the collector.
                channel.close()
            }
            // callbackFlow requires this suspension, which keeps the producer alive until the
            // callback closes the channel.
            awaitClose()
        }
    }
}
