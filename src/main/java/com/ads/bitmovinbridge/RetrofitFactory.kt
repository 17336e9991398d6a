/*
 * Builds KSSServiceApi clients that all share one OkHttp client with 30-second connect and read
 * timeouts and network-level logging.
 */
package com.ads.bitmovinbridge

import com.mirovio.mkplayer.net.model.KSSServiceApi
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitFactory {
    val client: OkHttpClient =
        OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .addNetworkInterceptor(NetworkLoggingInterceptor())
            .build()

    /**
     * Each call builds a new Retrofit instance for the given base URL and parses bodies with Gson,
     * but reuses the shared client.
     */
    fun createService(baseUrl: String): KSSServiceApi =
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .client(client)
            .build()
            .create(KSSServiceApi::class.java)
}
