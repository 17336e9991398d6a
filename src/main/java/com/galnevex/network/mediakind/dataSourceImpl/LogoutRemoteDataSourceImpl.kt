/*
 * Runs logout through a callback-based use case and turns its reply into a flow: the raw response
 * string is parsed into a BaseResponseApi, sent once, and then the channel is closed.
 */
package com.galnevex.network.mediakind.dataSourceImpl

import com.example.kmmlibrarysample.network.usecases.profile.LogoutUseCase
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.common.domain.api.BaseResponseApi
import com.galnevex.common.domain.api.ResponseAttr
import com.galnevex.network.cloud.datasource.LogoutRemoteDataSource
import com.galnevex.network.mediakind.calls.LogoutApi
import com.galnevex.network.mediakind.domain.model.JsonObjectWrapper
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import timber.log.Timber

class LogoutRemoteDataSourceImpl(
    private val logoutApi: LogoutApi,
    private val clientConfigurationProvider: ClientConfigurationProvider,
    private val gson: Gson
) : LogoutRemoteDataSource {

    override suspend fun doLogout(token: String?): Flow<BaseResponseApi> = callbackFlow {
        Timber.d("[ALEX] ANDROID LOGOUT")
        LogoutUseCase().invoke { response ->
            Timber.d("LOGOUT USECASE RESPONSE: ${response}")

            // Falls back to a failure response when the payload can't be parsed
             var responseLogout = BaseResponseApi(response = ResponseAttr(msg = "", status = "FAILURE"))

            try {
                // The reply is parsed in two passes: first into JsonObjectWrapper, then its inner
                // JSON object is written back to text and parsed as BaseResponseApi.
                responseLogout = gson.fromJson(response, JsonObjectWrapper::class.java).jsonObject.let { jsonObject ->
                    val jsonStringOfjsonObject = jsonObject.toString()
                    gson.fromJson<BaseResponseApi>(jsonStringOfjsonObject, object :
                        TypeToken<BaseResponseApi>() {}.type)
                }
            } catch (exception: Exception) {
                // A parse error is only logged, so the FAILURE default with an empty message is
                // what gets sent.
                Timber.e("LogoutException: $exception")
            }
            
            trySend(responseLogout)
            // Closing the channel after the single send ends the flow and lets awaitClose return;
            // without it, collectors would keep waiting.
            channel.close()
        }

        awaitClose()
    }
}
