/*
 * Fetches the items of one rail by its id and unwraps the callback JSON. It decodes the result as
 * a unified list response and emits that single response before closing the channel.
 */
package com.galnevex.network.mediakind.dataSourceImpl

import com.example.kmmlibrarysample.network.usecases.vod.GetCategoryItemsUseCase
import com.google.gson.reflect.TypeToken
import com.galnevex.network.mediakind.domain.model.JsonObjectWrapper
import com.galnevex.network.mediakind.domain.model.UnifiedListResponse
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

suspend fun ProducerScope<UnifiedListResponse>.fetchRailContent(impl: ChannelRemoteDataSourceImpl, railId: String) {
    val useCase = GetCategoryItemsUseCase()
    useCase.invoke(railId) { json ->
        val wrapper = impl.gson.fromJson(json, JsonObjectWrapper::class.java)
        val responseObject = wrapper.jsonObject

        // This decode has no try, so a malformed payload throws inside the callback and nothing is
        // emitted for that call.
        val res: UnifiedListResponse = impl.gson.fromJson(
            responseObject.toString(),
            object : TypeToken<UnifiedListResponse>() {}.type
        )
        trySend(res)
        channel.close()
    }
    awaitClose()
}
