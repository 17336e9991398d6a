/*
 * Builds the app's OkHttp client and the Retrofit instance on top of it. createHttpClient puts
 * Conscrypt first among security providers, picks a base builder, chains the injected interceptors
 * in a fixed order, then adds a disk cache, retries and timeouts. createRetrofit binds that client
 * to the configured base URL with a Gson converter, so the client has to be built first.
 */
package com.galnevex.network.cloud.retrofit

import android.content.Context

import com.facebook.stetho.okhttp3.StethoInterceptor
import com.google.gson.Gson
import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.network.cloud.interceptor.AddMaxPrLevelInterceptor
import com.galnevex.network.cloud.interceptor.AuthInterceptor
import com.galnevex.network.cloud.interceptor.RequestInterceptor

import java.security.Security
import java.util.concurrent.TimeUnit

import okhttp3.Cache
import okhttp3.OkHttpClient

import org.conscrypt.Conscrypt

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ApiFactory {

    fun createHttpClient(
        context: Context,
        noConnectionInterceptor: NoConnectionInterceptor,
        requestInterceptor: RequestInterceptor,
        addCookieInterceptor: AddCookieInterceptor,
        receivedCookieInterceptor: ReceivedCookieInterceptor,
        interceptor: AuthInterceptor,
        loggerInterceptor: LogInterceptor,
        addMaxPrLevelInterceptor: AddMaxPrLevelInterceptor? = null,
        clientConfigurationProvider: ClientConfigurationProvider,
        stethoEnabled: Boolean = true,
        unsafeOkHttpClient: UnsafeOkHttpClient
    ): OkHttpClient {
        // Places Conscrypt first among security providers; insertProviderAt leaves the list
        // unchanged if a provider with that name is already installed. Where Conscrypt's native
        // library can't load (isAvailable() is false), the platform's own providers stay.
        if (Conscrypt.isAvailable()) Security.insertProviderAt(Conscrypt.newProvider(), 1)
        val builder = (if (clientConfigurationProvider.avoidSSLHandshakeException())
            unsafeOkHttpClient.client
        else
            OkHttpClient.Builder())
            .addInterceptor(noConnectionInterceptor)

        // Stetho is a network interceptor, so it sees the request after every application
        // interceptor has run and is skipped for responses served from the cache.
        if (stethoEnabled) {
            builder.addNetworkInterceptor(StethoInterceptor())
        }

        // Application interceptors run in the order they are added: addCookieInterceptor sees the
        // request first, while receivedCookieInterceptor sees the response only after interceptor
        // and requestInterceptor have passed it back.
        builder.addInterceptor(addCookieInterceptor)
            .addInterceptor(receivedCookieInterceptor)
            .addInterceptor(requestInterceptor)
            .addInterceptor(interceptor)

        if (addMaxPrLevelInterceptor != null) {
            builder.addInterceptor(addMaxPrLevelInterceptor)
        }
        // 10 * 1024 * 1024 gives a 10,485,760-byte HTTP cache in the app cache directory, and both
        // connect and read time out after 120 seconds.
        builder.cache(Cache(context.cacheDir,  10 * 1024 * 1024))
            .retryOnConnectionFailure(true)
            .connectTimeout(120, TimeUnit.SECONDS)
            .readTimeout(120, TimeUnit.SECONDS)
        return builder.build()
    }

    fun createRetrofit(
        clientConfigurationProvider: ClientConfigurationProvider,
        okHttpClient: OkHttpClient,
        gson: Gson
    ): Retrofit {
        val builder = retrofit2.Retrofit.Builder()
            .baseUrl(clientConfigurationProvider.getBaseUrl())
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create(gson))

        return builder.build()
    }


}
