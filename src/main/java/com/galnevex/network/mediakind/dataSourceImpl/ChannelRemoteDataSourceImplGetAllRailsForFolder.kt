/*
 * Fetches the rails for a category folder through GetCategoryRailsUseCase and emits them as one
 * list of Page. Null ids are passed as empty strings, and a missing pagination range passes null
 * for both from and count. The callback decodes the wrapper's "response" field, sends the result
 * and closes the channel.
 */
package com.galnevex.network.mediakind.dataSourceImpl

import com.example.kmmlibrarysample.network.usecases.vod.GetCategoryRailsUseCase
import com.google.gson.reflect.TypeToken
import com.galnevex.common.domain.pagination.PaginationRange
import com.galnevex.network.mediakind.domain.model.JsonObjectWrapper
import com.galnevex.network.mediakind.domain.model.Page
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import timber.log.Timber

suspend fun ProducerScope<List<Page>>.getAllRailsForFolder(
    dataSource: ChannelRemoteDataSourceImpl,
    railId: String? = null,
    filterId: String? = null,
    paginationRange: PaginationRange? = null,
    parentId: String? = null,
) {
    val railsUseCase = GetCategoryRailsUseCase()
    railsUseCase.invoke(
        railId.orEmpty(),
        "",
        filterId.orEmpty(),
        paginationRange?.from,
        paginationRange?.count,
        15,
        parentId
    ) {
        // Starts empty so that a parse failure still emits an empty list instead of failing the
        // flow.
        var railCategoryItems = listOf<Page>()
        try {
            val railsRsp = dataSource.gson.fromJson(it, JsonObjectWrapper::class.java).jsonObject
            val lcResponse =
                dataSource.gson.fromJson<List<Page>>(
                    railsRsp["response"].toString(),
                    object : TypeToken<List<Page>>() {}.type
                )
            railCategoryItems = lcResponse
        } catch (e: Exception) {
            Timber.e("CategoryRails Exceptions: $e")
        }
        trySend(railCategoryItems)
        channel.close()
    }
    // Suspends until the callback closes the channel or the collector cancels.
    awaitClose()
}
