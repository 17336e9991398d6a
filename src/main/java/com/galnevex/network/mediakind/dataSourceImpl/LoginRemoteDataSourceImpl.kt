/*
 * Logs a user in against remote token services and stores the token it gets back. The Evergent
 * path first asks for an OAuth token and then asks for a Mediakind token, using the device type
 * and secure id from client configuration. The Halo path asks for a token directly with an access
 * token the caller supplies. Each remote call takes a callback, and callbackFlow with firstOrNull
 * turns it into a suspend function that waits for one parsed response. On success the token is
 * saved under both TOKEN and TOKEN_COMPASS, and callers get a Login whose ResponseAttr status is
 * SUCCESS or FAILURE.
 */
package com.galnevex.network.mediakind.dataSourceImpl

import com.example.kmmlibrarysample.entity.EnvType
import com.example.kmmlibrarysample.network.usecases.profile.GetHaloAuthTokenUseCase
import com.example.kmmlibrarysample.network.usecases.profile.GetMKAuthTokensUseCase
import com.example.kmmlibrarysample.network.usecases.profile.GetOAuthAccessTokenUseCase
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.common.domain.PreferenceService
import com.galnevex.common.domain.ProvideBroadcast
import com.galnevex.common.domain.api.ResponseAttr
import com.galnevex.common.domain.device.DeviceResponse
import com.galnevex.common.domain.login.Household
import com.galnevex.common.domain.login.Login
import com.galnevex.common.domain.login.Product
import com.galnevex.common.domain.login.evergent.EvergentLoginParams
import com.galnevex.common.domain.login.evergent.EvergentResponse
import com.galnevex.common.domain.login.evergent.MediakindLoginParams
import com.galnevex.common.domain.login.evergent.MediakindLoginResponse
import com.galnevex.network.cloud.datasource.LoginRemoteDataSource
import com.galnevex.network.mediakind.calls.LoginApi
import com.galnevex.network.mediakind.calls.PaymentsApi
import com.galnevex.network.mediakind.domain.model.JsonObjectWrapper
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import timber.log.Timber

/**
 * The Flow-returning overrides build flows with no emissions, so only doLoginEvergent and
 * doLoginHalo reach the APIs and preferences, and neither of those uses loginApi, paymentsApi or
 * provideBroadcast.
 */
class LoginRemoteDataSourceImpl(
    private val loginApi: LoginApi,
    private val preferenceService: PreferenceService,
    private val clientConfigurationProvider: ClientConfigurationProvider,
    private val provideBroadcast: ProvideBroadcast,
    private val paymentsApi: PaymentsApi,
    internal val gson: Gson
) : LoginRemoteDataSource {
    /**
     * Collecting this flow completes without a Login, so a caller using firstOrNull gets null; the
     * other flow members below behave the same way.
     */
    override suspend fun doLogin(username: String, password: String): Flow<Login> {
        return flow { }
    }

    override suspend fun refreshLogin(username: String, password: String): Flow<Login> {
        return flow { }
    }

    override suspend fun getHouseHold(token: String): Flow<Household> {
        return flow { }
    }

    override suspend fun getHouseHold(): Flow<Household> {
        return flow { }
    }

    override suspend fun getProducts(): Flow<List<Product>> {
        return flow { }
    }

    override suspend fun getUserBouquet(): Flow<Boolean> {
        return flowOf()
    }

    override suspend fun postDevicesBran(): Flow<DeviceResponse> {
        return flowOf()
    }

    override suspend fun postDevicesBranCompleteFlow(): Flow<DeviceResponse> {
        return flow { }
    }

    override suspend fun loginCompass(token: String): Flow<String> {
        return flow { }
    }

    override suspend fun loginCompass(): Flow<String> {
        return flow { }
    }

    override suspend fun doSilentAuthentication(
        macAddress: String,
        serialNumber: String
    ): Flow<Login> {
        return flow { }
    }

    override suspend fun getPurchasePin(): Flow<String> {
        return flow { }
    }

    override suspend fun doLoginWithHousehold(
        householdExternalId: String,
        pinCode: String
    ): Flow<Login> {
        return flow { }
    }

    override suspend fun doLoginEvergent(params: EvergentLoginParams): Login {
        // This default is the result whenever the OAuth step yields null or a status other than
        // "SUCCESS".
        var login: Login = Login(ResponseAttr("INVALID STATUS", "FAILURE"), null, null)
        val valorResponse = getOAuthAccessToken(params)
        // The check is an exact string match, so a status of "success" in another case also falls
        // through to the INVALID STATUS default.
        if (valorResponse != null && valorResponse.status == "SUCCESS") {
            val mkParams = MediakindLoginParams(
                deviceType = clientConfigurationProvider.getDeviceType(),
                deviceId = clientConfigurationProvider.getSecureId(),
                host = params.mediakindHost
            )
            // getMKAuthToken never returns null, because it falls back to an empty-string
            // response; that is why only the accessToken is checked here.
            val mkResponse = getMKAuthToken(mkParams)
            // A null or empty token becomes ERROR LOGIN with FAILURE, and no preferences are
            // written.
            login = if (mkResponse.accessToken.isNullOrEmpty()) {
                Login(ResponseAttr("ERROR LOGIN", "FAILURE"), null, null)
            } else {
                // Guardar token
                preferenceService.savePreference(
                    PreferenceService.TOKEN,
                    mkResponse.accessToken
                )
                // Both keys get the same Mediakind token, so readers of either key see this login.
                preferenceService.savePreference(
                    PreferenceService.TOKEN_COMPASS,
                    mkResponse.accessToken
                )
                Login(ResponseAttr("SUCCESSFUL LOGIN", "SUCCESS"), null, null)
            }
        }

        return login
    }

    override suspend fun doLoginHalo(params: MediakindLoginParams): Login {
        // This stays the result when no access token is given, or when the Halo response cannot be
        // parsed and null is sent.
        var login: Login = Login(ResponseAttr("INVALID STATUS", "FAILURE"), null, null)
        val haloResponse = callbackFlow<MediakindLoginResponse?> {
            // The let runs only with a non-null accessToken; otherwise the elvis branch closes the
            // channel with no value.
            params.accessToken?.let { accessToken ->
                GetHaloAuthTokenUseCase()(
                    params.deviceId,
                    params.deviceType,
                    params.tenantId,
                    accessToken,
                    params.host
                ) { json: String ->
                    val jsonRpcResponse = gson.fromJson(json, JsonObjectWrapper::class.java)
                    val jsonObject = jsonRpcResponse.jsonObject
                    Timber.d("DO HALO LOGIN RESPONSE received")

                    var response: MediakindLoginResponse? = null
                    try {
                        //TODO: check response object to return right data
                        val responseJson: String = jsonObject["response"].toString()
                        response = gson.fromJson(
                            responseJson,
                            (object : TypeToken<MediakindLoginResponse?>() {}.type)
                        )
                    } catch (e: Exception) {
                        Timber.e("MKAuthToken Exception: ${e.printStackTrace()}")
                    }
                    // Sending before closing matters: firstOrNull gets this value and then cancels
                    // the flow. If the channel closed first, it would complete with null.
                    trySend(response)
                    channel.close()
                }
            } ?: channel.close()
            // Keeps the producer suspended until the callback closes the channel (at once without
            // an access token, which gives the default FAILURE login). callbackFlow
            // requires this, and throws if its block returns without it.
            awaitClose()
        }.firstOrNull()

        // A null haloResponse, from a missing token or a failed parse, leaves login at INVALID
        // STATUS.
        if (haloResponse != null) {
            login = if (haloResponse.accessToken.isNullOrEmpty()) {
                // Unlike the Evergent path, the failure passes on the server's apiMessage and
                // httpStatusCode rather than a fixed message.
                Login(ResponseAttr(haloResponse.apiMessage,"FAILURE",haloResponse.httpStatusCode), null, null)
            } else {
                // Guardar token
                preferenceService.savePreference(
                    PreferenceService.TOKEN,
                    haloResponse.accessToken
                )
                preferenceService.savePreference(
                    PreferenceService.TOKEN_COMPASS,
                    haloResponse.accessToken
                )
                Login(ResponseAttr("SUCCESSFUL LOGIN", "SUCCESS"), null, null)
            }
        }

        return login
    }

    /**
     * Suspends until the use-case callback delivers one parsed EvergentResponse; it returns null
     * only if the flow closes with no value.
     */
    private suspend fun getOAuthAccessToken(params: EvergentLoginParams): EvergentResponse? {
        return callbackFlow<EvergentResponse?> {
            // isEvergentLoginProd picks EnvType.PRO or EnvType.DEV for the OAuth request.
            val type = if (clientConfigurationProvider.isEvergentLoginProd()) {
                EnvType.PRO
            } else {
                EnvType.DEV
            }
            GetOAuthAccessTokenUseCase()(
                params.authCode,
                params.tenantId,
                params.locale,
                params.authHost,
                type
            ) { json: String ->
                val jsonRpcResponse = gson.fromJson(json, JsonObjectWrapper::class.java)
                val jsonObject = jsonRpcResponse.jsonObject

                // There is no try/catch here, unlike the Mediakind parsers, so a malformed payload
                // throws from the callback instead of sending null.
                val responseJson: String = jsonObject["response"].toString()
                val response: EvergentResponse? = gson.fromJson(
                    responseJson,
                    (object : TypeToken<EvergentResponse?>() {}.type)
                )
                trySend(response)
                channel.close()
            }
            // Without awaitClose the producer block would return at once, and callbackFlow would
            // fail before the callback could answer.
            awaitClose()
        }.firstOrNull()
    }

    /**
     * Uses only deviceId, deviceType and host from params; tenantId and accessToken are ignored
     * for this request.
     */
    private suspend fun getMKAuthToken(params: MediakindLoginParams): MediakindLoginResponse {
        val response = callbackFlow<MediakindLoginResponse?> {
            GetMKAuthTokensUseCase()(
                params.deviceId,
                params.deviceType,
                params.host
            ) { json: String ->
                val jsonRpcResponse = gson.fromJson(json, JsonObjectWrapper::class.java)
                val jsonObject = jsonRpcResponse.jsonObject
                // It starts as null, so any parse exception below still sends a null response and
                // does not leave the flow waiting.
                var response: MediakindLoginResponse? = null
                try {
                    //TODO: check response object to return right data
                    val responseJson: String = jsonObject["response"].toString()
                    response = gson.fromJson(
                        responseJson,
                        (object : TypeToken<MediakindLoginResponse?>() {}.type)
                    )
                } catch (e: Exception) {
                    Timber.e("MKAuthToken Exception: ${e.printStackTrace()}")
                }
                trySend(response)
                channel.close()
            }
                // If the flow closes with no value, the function returns early with a response
                // made of four empty strings, so callers always get a non-null object.
                awaitClose()
            }.firstOrNull() ?: return MediakindLoginResponse("", "", "", "")

            return response
    }
}
