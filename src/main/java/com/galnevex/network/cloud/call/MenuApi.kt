/*
 * Declares Retrofit GET calls whose full target URL is passed in on each call through @Url.
 */
package com.galnevex.network.cloud.call

import com.galnevex.common.domain.section.Section
import com.galnevex.common.domain.section.SectionItem
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Url

interface MenuApi {

    /**
     * Returns an unexecuted Call that the caller must execute or enqueue, unlike the suspend
     * variant below.
     */
    @GET
    fun getCMSMenu(@Url url: String
    ): Call<List<Section>>

    @GET
    suspend fun getCoroutineMenu(@Url url: String
    ): List<SectionItem>
}
