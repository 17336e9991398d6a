/*
 * Turns a seasons reply into domain media elements and delivers them once to a producer scope. The
 * JSON string is unwrapped to an object and parsed as a response that holds a list of
 * TvShowSeason. Each season is then mapped with the data source's client.
 */
package com.galnevex.network.mediakind.dataSourceImpl

import com.google.gson.reflect.TypeToken
import com.galnevex.common.domain.media.AbstractMediaElement
import com.galnevex.network.mediakind.domain.asset.TvShowSeason
import com.galnevex.network.mediakind.domain.model.BaseAbstractResponse
import com.galnevex.network.mediakind.domain.model.JsonObjectWrapper
import kotlinx.coroutines.channels.ProducerScope
import timber.log.Timber

internal class SeasonsCallback(
    private val dataSource: ChannelRemoteDataSourceImpl,
    private val scope: ProducerScope<List<AbstractMediaElement>>,
) : Function1<@ParameterName(name = "json") String, Unit> {
    override fun invoke(json: String) {
        val data =
            dataSource.gson.fromJson(json, JsonObjectWrapper::class.java).jsonObject
        // Starts empty so that a parse or mapping failure still sends an empty list rather than
        // nothing.
        var result: List<AbstractMediaElement> = emptyList()
        try {
            result = dataSource.gson.fromJson<BaseAbstractResponse<List<TvShowSeason>>>(
                data.toString(),
                object : TypeToken<BaseAbstractResponse<List<TvShowSeason>>>() {}.type
            ).response.map { it.toDomain(dataSource.client) }
        } catch (ex: Exception) {
            ex.printStackTrace()
            Timber.e("GetSeasons Exception: $ex")
        }
        scope.trySend(result)
        scope.channel.close()
    }
}
