/*
 * Rebuilds each outgoing request from builders seeded with its own URL and request, then forwards
 * the rebuilt request down the OkHttp chain.
 */
package com.galnevex.network.mediakind.interceptor

import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.network.cloud.interceptor.RequestInterceptor
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class RequestInterceptorImpl(
    private val clientConfigurationProvider: ClientConfigurationProvider
) : RequestInterceptor {

    override fun intercept(chain: Interceptor.Chain): Response {

        val urlBuilder: HttpUrl.Builder = chain.request().url.newBuilder()

        val requestBuilder: Request.Builder = chain.request().newBuilder()

        // The URL builder carries no edits, so the target stays as it was; a request to /channels
        // still goes to /channels.
        requestBuilder.url(urlBuilder.build())

        return chain.proceed(requestBuilder.build())
    }
}
