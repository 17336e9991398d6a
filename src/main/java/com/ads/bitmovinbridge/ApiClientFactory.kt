/*
 * Builds Retrofit clients for the MKServiceApi interface. Every client shares one OkHttp client
 * with 30-second connect and read timeouts and a logging network interceptor.
 */
package com.ads.bitmovinbridge

import com.mirovio.mkplayer.net.remote.api.MKServiceApi
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

abstract class ApiClientFactory {
    companion object {

        /**
         * This is created once with the companion, so each service built here reuses the same
         * connection pool and interceptor.
         */
        private val httpClient = OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .addNetworkInterceptor(NetworkLoggingInterceptor())
            .build()

        internal fun createService(baseUrl: String): MKServiceApi {
            val retrofit = Retrofit.Builder()
                .baseUrl("$baseUrl/v1/client/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient)
                .build()
            return retrofit.create(MKServiceApi::class.java)
        }
    }
}
