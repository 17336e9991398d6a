package com.galnevex.network.cloud.retrofit

import okhttp3.OkHttpClient

/**
 * Always throws RuntimeException: the unsafe OkHttpClient is only available in debug mode
 */
class UnsafeOkHttpClientImpl : UnsafeOkHttpClient {
    /**
     * The getter throws on every access, so any createHttpClient call that selects this builder
     * fails.
     */
    override val client: OkHttpClient.Builder
        get() = throw RuntimeException(
            "UnfaseOkHttpClient can be used only in debug mode"
        )
}
