/*
 * Builds an HTTPS Ktor client that parses JSON leniently and wraps every send in an interceptor.
 * Any response with status 400 or above is logged as an error analytic event. A 401 on an EVERGENT
 * login, on a request that is not the refresh-token call itself, asks the delegate for new tokens,
 * saves them and replays the request once with a fresh Authorization header.
 */
package com.example.kmmlibrarysample.network.client

import com.example.kmmlibrarysample.entity.LoginType
import com.example.kmmlibrarysample.entity.analytics.MKErrorAnalyticEvent
import com.example.kmmlibrarysample.helper.Controller
import com.example.kmmlibrarysample.network.ResultAPI
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.call.save
import io.ktor.client.plugins.HttpSend
import io.ktor.client.plugins.plugin
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.bodyAsText
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpStatusCode
import io.ktor.http.URLProtocol
import io.ktor.serialization.kotlinx.json.json
import kotlinx.datetime.Clock
import kotlinx.serialization.json.Json

/**
 * Builds the Ktor HttpClient that logs failed calls and refreshes tokens on 401.
 */
object KtorClientHelper {

    /**
     * Shared by every client this object builds, and each getClient call overwrites it, so older
     * clients also use the latest delegate.
     */
    private var delegate: UnauthorizedResponseInterceptor? = null

    fun getClient(delegate: UnauthorizedResponseInterceptor?): HttpClient {
        KtorClientHelper.delegate = delegate
        return HttpClient() {
            install(ContentNegotiation) {
                json(Json {
                    ignoreUnknownKeys = true
                    prettyPrint = true
                    isLenient = true
                })
            }

            defaultRequest {
                url { protocol = URLProtocol.HTTPS }
            }
        }.also {
            it.plugin(HttpSend).intercept { request ->
                val originalCall = execute(request).let {
                    // Failed responses are saved (buffered) so their body can be read here for the
                    // analytic event and still be read by the caller.
                    if (it.response.status.value >= 400) it.save() else it
                }
                if (originalCall.response.status.value >= 400) {
                    Controller.saveAnalyticEvent(
                        MKErrorAnalyticEvent(
                            0,
                            eventName = "Error",
                            startTimeUtc = Clock.System.now().toEpochMilliseconds().toString(),
                            errorCode = originalCall.response.status.value.toString(),
                            errorMessage = originalCall.response.bodyAsText(),
                            errorType = "service-failure",
                            errorVerb = request.method.value,
                            errorUrl = request.url.buildString(),
                            false
                        )
                    )

                    // A failing refresh-token call returns at once and never reaches the refresh
                    // step below, which would otherwise ask for a refresh again.
                    if (isInterceptFromRefreshTokenAPI(request.url.buildString())) {
                        return@intercept originalCall
                    }
                }

                // Only refresh tokens on 401 for Evergent logins
                if (originalCall.response.status == HttpStatusCode.Unauthorized && shouldRefreshTokenIf401()) {
                    // With a null delegate the result is null, not Success, so the original 401
                    // call is returned.
                    val result = delegate?.refreshToken()
                    if (result is ResultAPI.Success) {
                        val call = result.value.call
                        val responseData: Map<String, String> = call.body<Map<String, String>>()
                        val tokenData = mutableMapOf<String, String>()
                        // Missing or empty values are skipped, so saveTokens may get only one key
                        // or an empty map.
                        responseData["AccessToken"]?.takeIf { it.isNotEmpty() }?.let {
                            tokenData["access_token"] = it
                        }
                        responseData["RefreshToken"]?.takeIf { it.isNotEmpty() }?.let {
                            tokenData["refresh_token"] = it
                        }
                        delegate?.saveTokens(tokenData)
                        // Copies the original request and sets Authorization from
                        // Controller.accessToken, read after saveTokens has run.
                        val newRequestBuilder = HttpRequestBuilder().takeFrom(request).apply {
                            headers[HttpHeaders.Authorization] =
                                "OAUTH2 access_token=\"${Controller.accessToken}\""
                        }
                        // The replayed call is returned as is, even if it fails again; there is no
                        // second refresh.
                        return@intercept execute(newRequestBuilder)
                    } else {
                        return@intercept originalCall
                    }
                } else {
                    return@intercept originalCall
                }
            }
        }
    }

    /**
     * Requests to the refresh token API are not retried on 401.
     * */
    private fun isInterceptFromRefreshTokenAPI(value: String): Boolean {
        return value.contains("/refreshtoken") || value.contains("/refreshToken")
    }

    private fun shouldRefreshTokenIf401(): Boolean {
        return Controller.loginType == LoginType.EVERGENT
    }
}
