/*
 * An OkHttp interceptor that times each call and builds one log line for the request and one for
 * the response, including the full response body. Both lines go to Logger.logSilent, whose body is
 * empty. The response from chain.proceed is returned to the caller unchanged.
 */
package com.ads.bitmovinbridge

import java.io.IOException
import kotlin.text.Charsets
import okhttp3.Interceptor
import okhttp3.Response
import okio.Buffer
import okio.BufferedSource

class NetworkLoggingInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        val startNs = System.nanoTime()
        val reqLog = String.format(
            "Sending request %s on %s%n%s",
            request.url, chain.connection(), request.headers
        )
        Logger.logSilent(reqLog)

        val response = chain.proceed(request)

        // Read the whole body from a copy of the buffer so the response stays readable
        val source: BufferedSource? = response.body?.source()
        // When the response has no body, source is null, so bodyString is null and is formatted as
        // text.
        source?.request(Long.MAX_VALUE)
        val buffer: Buffer? = source?.buffer
        val bodyString = buffer?.clone()?.readString(Charsets.UTF_8)

        val endNs = System.nanoTime()

        // Elapsed nanoseconds divided by 1e6 give milliseconds, so 2,500,000 ns prints as 2.5ms.
        val resLog = String.format(
            "Received response for %s in %.1fms%n%s%s%s",
            response.request.url,
            (endNs - startNs) / 1e6,
            bodyString,
            response.code, response.message
        )
        Logger.logSilent(resLog)
        return response
    }


}
