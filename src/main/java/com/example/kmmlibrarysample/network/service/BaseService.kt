/*
 * Sends HTTP requests through a shared Ktor client and turns each reply into a ResultAPI value,
 * and also supplies the token refresh and token saving that the client's unauthorized-response
 * interceptor needs. Every verb helper follows the same path. It parses the given uri, rebuilds
 * protocol, host and path, and can add the stored access token as an Authorization header. Caller
 * headers, default query parameters, caller parameters and an optional JSON body come next, then
 * the status code is mapped to Success or Failure. Thrown exceptions become Failure and are never
 * rethrown. The refresh flows read their settings from the one LocalStorageManager held by the
 * instance and call back into these same helpers, with the host prefix and default parameters
 * turned off.
 */
package com.example.kmmlibrarysample.network.service

import com.example.kmmlibrarysample.entity.LoginType
import com.example.kmmlibrarysample.entity.dto.common.MKApiException
import com.example.kmmlibrarysample.helper.Controller
import com.example.kmmlibrarysample.network.ResultAPI
import com.example.kmmlibrarysample.network.client.KtorClientHelper
import com.example.kmmlibrarysample.network.client.UnauthorizedResponseInterceptor
import com.example.kmmlibrarysample.network.request.GetMKAuthTokens
import com.example.kmmlibrarysample.network.request.RefreshTokenPayload
import com.example.kmmlibrarysample.network.request.RefreshTokenRequestMessage
import com.example.kmmlibrarysample.network.request.common.Parameter
import com.example.kmmlibrarysample.storage.LocalStorageManager
import io.ktor.client.call.body
import io.ktor.client.request.delete
import io.ktor.client.request.get
import io.ktor.client.request.head
import io.ktor.client.request.post
import io.ktor.client.request.put
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.URLBuilder
import io.ktor.http.contentType
import io.ktor.http.encodedPath
import kotlinx.serialization.json.JsonElement

/**
 * Passes itself to KtorClientHelper.getClient as the UnauthorizedResponseInterceptor, so the
 * client it builds is tied to this instance's refreshToken and saveTokens.
 */
open class BaseService : UnauthorizedResponseInterceptor {
    /**
     * Holds every stored value the refresh flows read and write: tenant, SSO settings, device
     * data, login type and tokens.
     */
    private val localStorageManager = LocalStorageManager()
    /**
     * Every verb helper sends through this property, so a subclass that overrides it changes the
     * transport for all requests, refresh calls included.
     */
    open val client = KtorClientHelper.getClient(this)
    /**
     * Reads the keys access_token and refresh_token independently and persists only values that
     * are present and non-empty. For example, a map holding only a non-empty access_token updates
     * the access token and leaves the stored refresh token unchanged.
     */
    override fun saveTokens(data: Map<String, String>) {
        data["access_token"]?.also {
            if (it.isNotEmpty()) {
                localStorageManager.saveAccessToken(it)
            }
        }

        data["refresh_token"]?.also {
            if (it.isNotEmpty()) {
                localStorageManager.saveRefreshToken(it)
            }
        }
    }

    /**
     * A two-step refresh: it posts the stored SSO refresh token to the SSO host, and if that host
     * returns a usable token, exchanges it for new tokens through refreshOAuthAccessToken.
     */
    private suspend fun refreshThirdPartySSOToken(): ResultAPI<HttpResponse, MKApiException> {
        val tenantId = localStorageManager.getTenantId()
        val ssoRefreshToken = localStorageManager.getSSORefreshToken()
        val ssoHost = localStorageManager.getSSOHost()
        val apiUser = localStorageManager.getApiUser() ?: ""
        val apiPassword = localStorageManager.getApiPassword() ?: ""

        // Only tenant, SSO host and SSO refresh token are required here. A missing API user or
        // password has already been replaced by an empty string above.
        if (tenantId.isNullOrEmpty() || ssoHost.isNullOrEmpty() || ssoRefreshToken.isNullOrEmpty()) {
            return ResultAPI.Failure(
                MKApiException(
                    message = "Refresh token flow couldn't be executed. Please check tenantId / ssoHost / ssoRefresh token values."
                )
            )
        }

        val payload = RefreshTokenPayload(
            refreshTokenRequestMessage = RefreshTokenRequestMessage(
                channelPartnerID = tenantId,
                apiUser = apiUser,
                apiPassword = apiPassword,
                refreshToken = ssoRefreshToken
            )
        )

        return try {
            when (
                val response = post(
                    uri = "$ssoHost/refreshToken",
                    payload = payload,
                    usePrefix = false,
                    useDftParameter = false
                )
            ) {
                is ResultAPI.Success -> {
                    // Deserializes the body as a map of string maps. A body of any other shape
                    // throws, and the catch below turns that into a Failure.
                    val thirdPartySSORefreshTokenResponse: Map<String, Map<String, String>> = response.value.body()

                    // Success requires responseCode to be exactly the string "1". A missing
                    // RefreshTokenResponseMessage object or a missing code also lands here as a
                    // Failure.
                    if (thirdPartySSORefreshTokenResponse["RefreshTokenResponseMessage"]?.get("responseCode") != "1") {
                        return ResultAPI.Failure(MKApiException(message = "Token couldn't be refreshed, please check network logs"))
                    }

                    // A non-empty accessToken ends this method early, and the result of the
                    // sign-in exchange becomes this method's result.
                    thirdPartySSORefreshTokenResponse["RefreshTokenResponseMessage"]?.get("accessToken")?.also {
                        if (it.isNotEmpty()) {
                            return refreshOAuthAccessToken(it)
                        }
                    }

                    // Reached when the response code was accepted but accessToken was missing or
                    // empty.
                    ResultAPI.Failure(MKApiException(message = "There was an error while trying to get JWT from Evergent."))
                }

                is ResultAPI.Failure -> {
                    // Only the message is carried over, so the HTTP status code from the failed
                    // post is not kept in this Failure.
                    ResultAPI.Failure(MKApiException(message = response.failure.message))
                }
            }
        } catch (e: Exception) {
            ResultAPI.Failure(MKApiException(message = e.message.toString()))
        }
    }

    /**
     * A single GET to the stored SSO base URL. The current access token, refresh token and
     * redirect URI are sent as three OAUTH2-style headers.
     */
    private suspend fun refreshMicrosoftToken(): ResultAPI<HttpResponse, MKApiException> {
        val host = localStorageManager.getMKSSOBaseUrl()
        val accessToken = localStorageManager.getAccessToken()
        val refreshToken = localStorageManager.getRefreshToken()
        val redirectUri = localStorageManager.getMKRedirectBaseUrl()

        // useDefaultToken is false because the Authorization header is already in heads. Leaving
        // it on would append a second Authorization value.
        return get(
            uri = "$host/refreshtoken",
            heads = listOf(
                Parameter(
                    name = HttpHeaders.Authorization,
                    value = "OAUTH2 access_token=\"$accessToken\""
                ),
                Parameter(
                    name = "RefreshToken",
                    value = "OAUTH2 refresh_token=\"$refreshToken\""
                ),
                Parameter(
                    name = "RedirectUri",
                    value = "OAUTH2 redirect_uri=\"$redirectUri\""
                )
            ),
            useDefaultToken = false,
            usePrefix = false,
            useDftParameter = false
        )
    }

    /**
     * Stores the JWT before the exchange, so it stays saved even when the sign-in post below
     * fails.
     */
    private suspend fun refreshOAuthAccessToken(jwt: String): ResultAPI<HttpResponse, MKApiException> {
        localStorageManager.saveSSOAccessToken(jwt)

        val tenantID = localStorageManager.getTenantId()
        val deviceId = localStorageManager.getUserDeviceId()
        val deviceType = localStorageManager.getUserDeviceType()
        val host = localStorageManager.getBaseHost()

        val tokens = GetMKAuthTokens(
            tenant = tenantID,
            deviceId = deviceId,
            deviceType = deviceType,
            jwt = jwt
        )

        return try {
            // Posts tenant, device id, device type and JWT to the base host's device sign-in
            // endpoint. There is no prefix, no default parameters and no existing access token,
            // because the caller is getting new tokens.
            post(
                uri = "$host/sts/v1/oauth/jwtdevicesignin",
                payload = tokens,
                useDefaultToken = false,
                usePrefix = false,
                useDftParameter = false
            )
        } catch (e: Exception) {
            ResultAPI.Failure(MKApiException(message = e.message.toString()))
        }
    }

    /**
     * payload and statusList make GET the most configurable helper. The caller chooses which
     * status codes count as success.
     */
    suspend fun get(
        uri: String,
        encoded: String = "",
        heads: List<Parameter> = emptyList(),
        params: List<Parameter> = emptyList(),
        payload: Any? = null,
        useDefaultToken: Boolean = true,
        usePrefix: Boolean = true,
        useDftParameter: Boolean = true,
        statusList: List<Int> = 200.rangeTo(399).toList()
    ): ResultAPI<HttpResponse, MKApiException> =
        try {
            // The uri is parsed once here. Inside the url block below, url refers to this local
            // builder, so its protocol, host and path are copied onto the request.
            val url = URLBuilder(uri)
            val response = client.get {
                url {

                    protocol = url.protocol
                    // The prefix is glued onto the host text. With a prefix of "dev-" and a host
                    // of "api.example.com", the request goes to "dev-api.example.com".
                    host = if (usePrefix) Controller.prefix + url.host else url.host
                    // encoded is appended raw, without a separator. "/v1/items" plus "/42" gives
                    // "/v1/items/42", so the caller must supply the leading slash.
                    encodedPath = url.encodedPath + encoded

                    // The token is read from Controller at send time, so a token saved after a
                    // refresh is picked up by the next request.
                    if (useDefaultToken) headers.append(
                        name = HttpHeaders.Authorization,
                        value = "OAUTH2 access_token=\"${Controller.getAccessToken()}\""
                    )

                    heads.forEach {
                        headers.append(name = it.name, value = it.value)
                    }

                    // Default parameters are appended before the caller's own. append never
                    // replaces a value, so a name present in both lists is sent twice.
                    if (useDftParameter) {
                        Controller.getDefaultParameters().forEach {
                            parameters.append(name = it.name, value = it.value)
                        }
                    }

                    params.forEach {
                        parameters.append(name = it.name, value = it.value)
                    }

                    // A payload on a GET is sent as a JSON body with the JSON content type. A null
                    // payload sends no body and sets no content type.
                    payload?.also {
                        contentType(ContentType.Application.Json)
                        setBody(it)
                    }
                }
            }

            // The default list covers 200 through 399 inclusive. A 304 is Success, while a 404
            // becomes a Failure that holds "404" and the response body text.
            if (response.status.value in statusList) ResultAPI.Success(response)
            else ResultAPI.Failure(
                MKApiException(
                    httpStatusCode = response.status.value.toString(),
                    message = response.bodyAsText()
                )
            )
        }catch (e: Exception) {
            // Network, serialization and any other exceptions end here. If the exception has no
            // message, the text "null" is stored, because toString is called on the nullable
            // message.
            ResultAPI.Failure(MKApiException(message = e.message.toString()))
        }

    /**
     * Same request shape as get, except that the success range is fixed at 200..399 and
     * JsonElement payloads get their own setBody branch.
     */
    suspend fun post(
        uri: String,
        encoded: String = "",
        heads: List<Parameter> = emptyList(),
        params: List<Parameter> = emptyList(),
        payload: Any? = null,
        useDefaultToken: Boolean = true,
        usePrefix: Boolean = true,
        useDftParameter: Boolean = true
    ): ResultAPI<HttpResponse, MKApiException> =
        try {
            val url = URLBuilder(uri)
            val response = client.post {
                url {

                    protocol = url.protocol
                    host = if (usePrefix) Controller.prefix + url.host else url.host
                    encodedPath = url.encodedPath + encoded

                    if (useDefaultToken) headers.append(
                        name = HttpHeaders.Authorization,
                        value = "OAUTH2 access_token=\"${Controller.getAccessToken()}\""
                    )

                    heads.forEach {
                        headers.append(name = it.name, value = it.value)
                    }

                    if (useDftParameter) {
                        Controller.getDefaultParameters().forEach {
                            parameters.append(name = it.name, value = it.value)
                        }
                    }

                    params.forEach {
                        parameters.append(name = it.name, value = it.value)
                    }

                    payload?.also {
                        contentType(ContentType.Application.Json)
                        // JSON elements are sent with their own type info
                        val element = it as? JsonElement
                        if (element != null) setBody(element) else setBody(it)
                    }
                }
            }

            // Unlike get and head, the accepted status range is fixed here and cannot be changed
            // by the caller.
            when (response.status.value) {
                in 200..399 -> ResultAPI.Success(response)
                else -> {
                    ResultAPI.Failure(
                        MKApiException(
                            httpStatusCode = response.status.value.toString(),
                            message = response.bodyAsText()
                        )
                    )
                }
            }
        }catch (e: Exception) {
            ResultAPI.Failure(MKApiException(message = e.message.toString()))
        }

    /**
     * Builds the request exactly as post does, but passes any payload straight to setBody without
     * the JsonElement check.
     */
    suspend fun put(
        uri: String,
        encoded: String = "",
        heads: List<Parameter> = emptyList(),
        params: List<Parameter> = emptyList(),
        payload: Any? = null,
        useDefaultToken: Boolean = true,
        usePrefix: Boolean = true,
        useDftParameter: Boolean = true
    ): ResultAPI<HttpResponse, MKApiException> =
        try {
            val url = URLBuilder(uri)
            val response = client.put {
                url {

                    protocol = url.protocol
                    host = if (usePrefix) Controller.prefix + url.host else url.host
                    encodedPath = url.encodedPath + encoded

                    if (useDefaultToken) headers.append(
                        name = HttpHeaders.Authorization,
                        value = "OAUTH2 access_token=\"${Controller.getAccessToken()}\""
                    )

                    heads.forEach {
                        headers.append(name = it.name, value = it.value)
                    }

                    if (useDftParameter) {
                        Controller.getDefaultParameters().forEach {
                            parameters.append(name = it.name, value = it.value)
                        }
                    }

                    params.forEach {
                        parameters.append(name = it.name, value = it.value)
                    }

                    payload?.also {
                        contentType(ContentType.Application.Json)
                        setBody(it)
                    }
                }
            }

            // Statuses 200..399 give Success. Anything else gives a Failure with the status code
            // as text and the body as the message.
            when (response.status.value) {
                in 200..399 -> {
                    ResultAPI.Success(response)
                }

                else -> {
                    ResultAPI.Failure(
                        MKApiException(
                            httpStatusCode = response.status.value.toString(),
                            message = response.bodyAsText()
                        )
                    )
                }
            }
        }catch (e: Exception) {
            ResultAPI.Failure(MKApiException(message = e.message.toString()))
        }

    /**
     * Same as put with the DELETE verb, so a JSON body can be sent with a delete when a payload is
     * given.
     */
    suspend fun delete(
        uri: String,
        encoded: String = "",
        heads: List<Parameter> = emptyList(),
        params: List<Parameter> = emptyList(),
        payload: Any? = null,
        useDefaultToken: Boolean = true,
        usePrefix: Boolean = true,
        useDftParameter: Boolean = true
    ): ResultAPI<HttpResponse, MKApiException> =
        try {
            val url = URLBuilder(uri)
            val response = client.delete {
                url {

                    protocol = url.protocol
                    host = if (usePrefix) Controller.prefix + url.host else url.host
                    encodedPath = url.encodedPath + encoded

                    if (useDefaultToken) headers.append(
                        name = HttpHeaders.Authorization,
                        value = "OAUTH2 access_token=\"${Controller.getAccessToken()}\""
                    )

                    // Caller headers are appended after the optional Authorization header. A
                    // caller-supplied Authorization header is therefore added alongside it, not in
                    // its place.
                    heads.forEach { parameter ->
                        headers.append(name = parameter.name, value = parameter.value)
                    }

                    if (useDftParameter) {
                        Controller.getDefaultParameters().forEach {
                            parameters.append(name = it.name, value = it.value)
                        }
                    }

                    params.forEach {
                        parameters.append(name = it.name, value = it.value)
                    }

                    payload?.also {
                        contentType(ContentType.Application.Json)
                        setBody(it)
                    }
                }
            }

            when (response.status.value) {
                in 200..399 -> {
                    ResultAPI.Success(response)
                }

                else -> {
                    ResultAPI.Failure(
                        MKApiException(
                            httpStatusCode = response.status.value.toString(),
                            message = response.bodyAsText()
                        )
                    )
                }
            }
        }catch (e: Exception) {
            ResultAPI.Failure(MKApiException(message = e.message.toString()))
        }

    /**
     * Has no payload parameter, so no body or content type is ever set. Like get, it accepts a
     * custom statusList.
     */
    suspend fun head(
        uri: String,
        encoded: String = "",
        heads: List<Parameter> = emptyList(),
        params: List<Parameter> = emptyList(),
        useDefaultToken: Boolean = true,
        usePrefix: Boolean = true,
        useDftParameter: Boolean = true,
        statusList: List<Int> = 200.rangeTo(399).toList()
    ): ResultAPI<HttpResponse, MKApiException> =
        try {
            val url = URLBuilder(uri)
            val response = client.head {
                url {
                    protocol = url.protocol
                    host = if (usePrefix) Controller.prefix + url.host else url.host
                    encodedPath = url.encodedPath + encoded

                    if (useDefaultToken) headers.append(
                        name = HttpHeaders.Authorization,
                        value = "OAUTH2 access_token=\"${Controller.getAccessToken()}\""
                    )

                    heads.forEach {
                        headers.append(name = it.name, value = it.value)
                    }

                    if (useDftParameter) {
                        Controller.getDefaultParameters().forEach {
                            parameters.append(name = it.name, value = it.value)
                        }
                    }

                    params.forEach {
                        parameters.append(name = it.name, value = it.value)
                    }
                }
            }

            // Uses the same membership test as get. A status outside statusList becomes a Failure
            // that carries the status code and the response text.
            if (response.status.value in statusList) ResultAPI.Success(response)
            else ResultAPI.Failure(
                MKApiException(
                    httpStatusCode = response.status.value.toString(),
                    message = response.bodyAsText()
                )
            )
        }catch (e: Exception) {
            ResultAPI.Failure(MKApiException(message = e.message.toString()))
        }

    /**
     * Chooses the refresh flow from the stored login type. Each branch returns that flow's
     * ResultAPI unchanged. Any other value, including none, gives a Failure and makes no network
     * call.
     */
    override suspend fun refreshToken(): ResultAPI<HttpResponse, MKApiException> =
        when (localStorageManager.getLoginType()) {
            LoginType.EVERGENT -> {
                refreshThirdPartySSOToken()
            }

            LoginType.MICROSOFT -> {
                refreshMicrosoftToken()
            }

            else -> {
                // No request is made for unsupported login types, so the stored tokens stay as
                // they are.
                ResultAPI.Failure(MKApiException(message = "Client does not support refresh token flow."))
            }
        }
}
