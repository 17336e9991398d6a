/*
 * Builds an environment configuration from stored preferences, runs the init use case with it, and
 * emits the decoded ResponseAttr once. The configuration is assembled inside a try block. If that
 * block throws, the error is logged and the use case still runs, with a null configuration and an
 * empty tenant id. The init callback decodes the wrapper's "response" field. When the call failed,
 * it either flags that the device limit was reached or clears user data. It then sends the result
 * and closes the channel, while awaitClose holds the producer open until that happens.
 */
package com.galnevex.network.mediakind.dataSourceImpl

import com.example.kmmlibrarysample.entity.EnvironmentConfiguration
import com.example.kmmlibrarysample.entity.WebSocketObserver
import com.example.kmmlibrarysample.network.usecases.InitUseCase
import com.google.gson.reflect.TypeToken
import com.galnevex.common.domain.PreferenceService
import com.galnevex.common.domain.api.ResponseAttr
import com.galnevex.common.domain.cms.EnvironmentItem
import com.galnevex.common.domain.cms.toEnvironmentItem
import com.galnevex.network.mediakind.domain.model.JsonObjectWrapper
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import timber.log.Timber

suspend fun ProducerScope<ResponseAttr?>.getAllChannelsOnInit(dataSource :  ChannelRemoteDataSourceImpl) {
    var configuration: EnvironmentConfiguration? = null
    var tenantId = ""
    try {
        var token = dataSource.preferenceService.getPreference(PreferenceService.TOKEN, "")
        val environmentEntity = dataSource.preferenceService.environment
        if (environmentEntity != null) {
            val environmentItem: EnvironmentItem = environmentEntity.value.orEmpty().toEnvironmentItem()
            tenantId= environmentItem.tenantId
            // The stored token is replaced by the environment's AuthToken only when the token is
            // empty or no SSO URL is set, and only for clients where hasHaloLogin is false.
            if (token.isEmpty() || environmentItem.SSOUrl.isNullOrEmpty()) {
                if (!dataSource.clientConfigurationProvider.hasHaloLogin()) {
                    token = environmentItem.AuthToken
                }
            }
            configuration = EnvironmentConfiguration(
                environmentEntity.id,
                environmentItem.host,
                token,
                environmentItem.RefreshToken,
                environmentItem.TokenExpiration,
                environmentItem.playerUrl,
                dataSource.clientConfigurationProvider.cmsUrl ,
                environmentItem.originHeader,
                dataSource.clientConfigurationProvider.hasProfile()
            )
        }
    } catch (e: Exception) {
        Timber.e(e)
    }
    // Runs after the try block, so a failure there still sets the tenant id, to an empty string.
    dataSource.setTenantId(tenantId)
    // The configuration is null here when no environment is stored or when building it threw.
    InitUseCase().invoke(configuration, dataSource.clientConfigurationProvider.deviceType, dataSource.clientConfigurationProvider.cmsUrlConfig, dataSource.websocket as WebSocketObserver) { data ->
        Timber.d("ChannelRemoteDataSourceImpl_InitUseCase_Called "+ data)
        val jsonObjectWrapper = dataSource.gson.fromJson(data, JsonObjectWrapper::class.java)
        val responseObject = jsonObjectWrapper.jsonObject

        val entityAttributesResponse  =
            dataSource.gson.fromJson<ResponseAttr>(
                responseObject["response"].toString(),
                object : TypeToken<ResponseAttr>() {}.type
            )

           // A failed response with status "601LimitDevice" only sets MAX_DEVICES_REACHED when the
           // device-count check is enabled. Any other failure, or the same status with the check
           // disabled, removes all user data.
           if (!entityAttributesResponse.isSuccess()) {
            if (dataSource.clientConfigurationProvider.hasDeviceCountCheck() &&
                entityAttributesResponse.httpStatusCode == "601LimitDevice") {
                dataSource.preferenceService.
                    savePreference(PreferenceService.MAX_DEVICES_REACHED, true)
            } else {
                dataSource.preferenceService.
                    removeAllUserData()
            }
        }

        // The response is emitted even when unsuccessful, so collectors have to check isSuccess
        // themselves.
        trySend(entityAttributesResponse)
        channel.close()

    }
    awaitClose()
}
