/*
 * Wraps the gateway's login and setup HTTP calls in suspend functions. Each one calls
 * BaseService's get, post or refreshToken and turns the outcome into a typed ResultAPI. A Failure
 * is passed through unchanged. A Success is decoded into a DTO, either with Ktor's body<T>() or by
 * reading the body as a String and parsing it with a Json configuration built inside the method.
 * sendDeviceRegistration reads the subscriber host from Controller.bootstrap, and verifyToken
 * reads the stored tokens from Controller, so that state must be set before either is called.
 */
package com.example.kmmlibrarysample.network.service

import com.example.kmmlibrarysample.entity.dto.MKBootstrap
import com.example.kmmlibrarysample.entity.dto.MKLandingFileObject
import com.example.kmmlibrarysample.entity.dto.MKLogin
import com.example.kmmlibrarysample.entity.dto.MKRefreshTokenResponse
import com.example.kmmlibrarysample.entity.dto.MKShortCodeAuthenticationResponse
import com.example.kmmlibrarysample.entity.dto.MKVerifyTokenResponse
import com.example.kmmlibrarysample.entity.dto.common.MKApiException
import com.example.kmmlibrarysample.helper.Controller
import com.example.kmmlibrarysample.network.ResultAPI
import com.example.kmmlibrarysample.network.request.DeviceRegistration
import com.example.kmmlibrarysample.network.request.MKShortCodeAuthPayload
import com.example.kmmlibrarysample.network.request.common.Parameter
import io.ktor.client.call.body
import io.ktor.http.HttpHeaders
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

/**
 * Default host used by getBootstrapData, doGuestLogin, getLandingFile and verifyToken;
 * sendDeviceRegistration declares a local of the same name that hides it.
 */
private const val url = "https://appgw.example"

class LoginService(): BaseService() {

    suspend fun getLogin(
        body: DeviceRegistration
    ): ResultAPI<MKLogin, MKApiException> =
        when (val result =
            post(uri = "https://appgw.example", encoded = "/sts/request-token", payload = body)) {
            is ResultAPI.Failure -> ResultAPI.Failure(result.failure)
            is ResultAPI.Success -> {
                ResultAPI.Success(result.value.body<MKLogin>())
            }
        }

    suspend fun getBootstrapData(
        deviceId: String?,
        deviceType: String?,
        environmentHost: String?
    ): ResultAPI<MKBootstrap, MKApiException> {
        // Both null and "" fall back to url. getLandingFile and verifyToken check only for null,
        // so an empty host passed to them stays empty.
        val BaseServiceUrl = if(environmentHost.isNullOrEmpty()){
            url
        } else {
            environmentHost
        }
        // A null value leaves its parameter out of the query entirely, while an empty string is
        // still sent, for example deviceType="" gives a deviceType parameter with no value.
        val queryParams = buildList {
            if (deviceId != null) {
                add(Parameter("deviceId", deviceId))
            }
            if (deviceType != null) {
                add(Parameter("deviceType", deviceType))
            }
        }

        return when (val result = get(uri = BaseServiceUrl, encoded = "/sts/bootstrap", params = queryParams)) {
            is ResultAPI.Failure -> ResultAPI.Failure(result.failure)
            is ResultAPI.Success -> ResultAPI.Success(result.value.body<MKBootstrap>())
        }
    }

    suspend fun sendDeviceRegistration(body: DeviceRegistration): ResultAPI<Map<String,String>, MKApiException> {
        // If services or subscriber is null, the uri becomes "", so Controller.bootstrap must
        // already hold a subscriber host.
        val url = Controller.bootstrap.serviceMap.services?.subscriber ?: ""
        when (val result = post(uri = url, encoded="/v1/device-registration", payload = body)) {
            is ResultAPI.Failure -> return ResultAPI.Failure(result.failure)
            is ResultAPI.Success -> {
                // The response is decoded as a flat String-to-String map, so any nested JSON value
                // in it cannot be decoded into this type.
                return ResultAPI.Success(result.value.body<Map<String, String>>())
            }
        }
    }

    suspend fun doGuestLogin(body: DeviceRegistration): ResultAPI<Map<String, String>, MKApiException> {
        // No host parameter, so this request always goes to the file-level url.
        when (val result = post(uri = url, encoded="/sts/v1/oauth/jwtsignin", payload = body)) {
            is ResultAPI.Failure -> return ResultAPI.Failure(result.failure)
            is ResultAPI.Success -> {
                return ResultAPI.Success(result.value.body<Map<String, String>>())
            }
        }
    }

    suspend fun getLandingFile(host: String?, params: List<Parameter>): ResultAPI<MKLandingFileObject, MKApiException> {
            val baseURL = host ?: url
            // Built again on every call. ignoreUnknownKeys lets the landing file carry fields that
            // MKLandingFileObject does not declare. encodeDefaults and prettyPrint only affect
            // encoding, so they have no effect here.
            val json = Json {
                encodeDefaults = true
                ignoreUnknownKeys = true
                isLenient = true
                allowSpecialFloatingPointValues = true
                allowStructuredMapKeys = true
                prettyPrint = false
                useArrayPolymorphism = false
            }
            return when (val result = get(baseURL, "/landing.json", params = params)) {
                is ResultAPI.Failure -> ResultAPI.Failure(result.failure)
                is ResultAPI.Success -> {
                    // The body is read as raw text so that the lenient Json above parses it. If
                    // decoding fails, decodeFromString throws a SerializationException instead of
                    // returning a Failure.
                    val body: String = result.value.body()
                    val decodedBody: MKLandingFileObject = json.decodeFromString(body)
                    ResultAPI.Success(decodedBody)
                }
            }
    }

    /**
     * Takes no arguments because BaseService.refreshToken builds the request itself; this method
     * only parses the reply, skipping unknown keys.
     */
    suspend fun executeRefreshTokenFlow(): ResultAPI<MKRefreshTokenResponse, MKApiException> {
            val cleanJson = Json {
                encodeDefaults = false
                ignoreUnknownKeys = true
                isLenient = true
                prettyPrint = false
                useArrayPolymorphism = false
            }
            return when (val result = refreshToken()) {
                is ResultAPI.Failure -> ResultAPI.Failure(result.failure)
                is ResultAPI.Success -> {
                    val body: String = result.value.body()
                    val decodedBody: MKRefreshTokenResponse = cleanJson.decodeFromString(body)
                    ResultAPI.Success(decodedBody)
                }
            }
    }

    suspend fun getShortCodeAuthentication(host: String?, payload: MKShortCodeAuthPayload): ResultAPI<MKShortCodeAuthenticationResponse, MKApiException> {
        // A null host becomes "" rather than falling back to url.
        return when(val result = post(uri = host.orEmpty(), encoded = "/request-token", payload = payload)){
            is ResultAPI.Failure -> ResultAPI.Failure(result.failure)
            is ResultAPI.Success-> ResultAPI.Success(result.value.body<MKShortCodeAuthenticationResponse>())
        }
    }

    suspend fun verifyToken(host: String?, redirectUri: String?): ResultAPI<MKVerifyTokenResponse, MKApiException> {
        val baseURL = host ?: url
        val headers = buildList {
            // Each value is wrapped in quotes after an OAUTH2 prefix. Kotlin templates render a
            // null redirectUri as the text null.
            add(Parameter(HttpHeaders.Authorization, "OAUTH2 access_token=\"${Controller.accessToken}\""))
            add(Parameter("RefreshToken", "OAUTH2 refresh_token=\"${Controller.refreshToken}\""))
            add(Parameter("RedirectUri", "OAUTH2 redirect_uri=\"$redirectUri\""))
        }

        return when(val result = get(uri = baseURL, heads = headers, encoded = "/verifytoken")){
            is ResultAPI.Failure -> ResultAPI.Failure(result.failure)
            is ResultAPI.Success -> {
                ResultAPI.Success(result.value.body<MKVerifyTokenResponse>())
            }
        }
    }

}
