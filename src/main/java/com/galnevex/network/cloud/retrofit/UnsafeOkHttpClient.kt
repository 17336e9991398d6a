/*
 * Supplies the OkHttpClient.Builder that ApiFactory starts from when configured to do so.
 */
package com.galnevex.network.cloud.retrofit

import okhttp3.OkHttpClient

interface UnsafeOkHttpClient {
    val client: OkHttpClient.Builder
}
