/*
 * Logs each HTTP exchange after it completes, recording method, encoded path, query and status
 * code, plus the time between sending the request and receiving the response headers.
 */
package com.galnevex.network.cloud.retrofit

import com.galnevex.common.domain.PreferenceService
import com.galnevex.common.domain.log.OMTVHttpLog
import com.galnevex.common.domain.log.OMTVLoggerInterface

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.Response

class LogInterceptor(
    private val logger: OMTVLoggerInterface,
    private val preferenceService: PreferenceService
) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val logBuilder = logger.createLogger()

        val request = chain.request()

        // If proceed throws, nothing is logged and the IOException goes on to the caller.
        val response = chain.proceed(request)

        // The duration comes from OkHttp's timestamps: a request sent at 1000 ms whose response
        // arrives at 1250 ms logs 250.
        logBuilder
            .duration(response.receivedResponseAtMillis - response.sentRequestAtMillis)
            .http(
                OMTVHttpLog.Builder()
                    .method(request.method)
                    .path(request.url.encodedPath)
                    .query(request.url.query)
                    .statusCode(response.code.toString())
                    .build()
            )

        logger.showLog(logBuilder.build())

        return response

    }
}
