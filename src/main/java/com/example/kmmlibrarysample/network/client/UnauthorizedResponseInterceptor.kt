/*
 * Contract the HTTP client calls on a 401: refreshToken fetches new tokens, and saveTokens stores
 * the access_token and refresh_token map.
 */
package com.example.kmmlibrarysample.network.client

import com.example.kmmlibrarysample.entity.dto.common.MKApiException
import com.example.kmmlibrarysample.network.ResultAPI
import io.ktor.client.statement.HttpResponse

interface UnauthorizedResponseInterceptor {
    @Throws(Exception::class)
    suspend fun refreshToken(): ResultAPI<HttpResponse, MKApiException>
    fun saveTokens(data: Map<String, String>)
}
