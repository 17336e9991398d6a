/*
 * Requests a live token for a player, channel and event, then decodes the callback JSON as a
 * generic string response. The producer emits exactly one value, the token or null on a parse
 * failure, and then closes.
 */
package com.galnevex.network.mediakind.dataSourceImpl

import com.example.kmmlibrarysample.network.usecases.live.GetLiveTokenUseCase
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galnevex.network.mediakind.domain.model.GenericResponse
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

suspend fun ProducerScope<String?>.sendLiveToken(gson: Gson, sdkPlayer: String, channelName: String, eventId: String) {

    val useCase = GetLiveTokenUseCase()
    useCase.invoke(sdkPlayer, channelName, eventId) { json ->
        val res = try {
            Result.success(
                gson.fromJson<GenericResponse<String>>(
                    json,
                    object : TypeToken<GenericResponse<String>>() {}.type
                )
            )
        } catch (e: Exception) {
            Result.failure(e)
        }
        
        if (res.isSuccess) {
            trySend(res.getOrThrow().response)
        }
        
        // Exactly one of the two branches runs, because a result is either a success or a failure.
        if (res.exceptionOrNull() != null) {
            trySend(null)
        }
        // Closing the channel releases awaitClose below, so the producer ends after its single
        // emission.
        channel.close()
    }
    awaitClose()
}
