package com.mirovio.mkplayer.net.model

import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * An absolute url replaces Retrofit's base URL, and a relative one resolves against it. Each map
 * entry becomes a request header.
 */
interface KSSServiceApi {
    /**
     * To get KSS response.
     *
     * @param url kss service url
     * @param headers request headers
     * @param body request body
     * @return a instance of retrofit call [KSSResponse]
     */
    @POST
    fun sign(
        @Url
        url: String,
        @HeaderMap headers: Map<String, String>,
        @Body body: RequestBody
    ): Call<KSSResponse>
}
