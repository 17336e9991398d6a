/*
 * Loads menu sections from a caller-given URL, either as a Call to execute or enqueue, or as a
 * suspend result.
 */
package com.galnevex.network.mediakind.calls

import com.galnevex.network.mediakind.domain.model.Section
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Url

interface MenuApi {
    @GET
    fun getCMSMenu(@Url cmsUrl: String): Call<List<Section>>

    @GET
    suspend fun getCoroutineMenu(@Url cmsUrl: String): List<Section>
}
