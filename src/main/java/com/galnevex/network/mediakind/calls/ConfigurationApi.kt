/*
 * Fetches configuration items from a caller-supplied URL through @Url, suspending until the body
 * is parsed.
 */
package com.galnevex.network.mediakind.calls

import com.galnevex.network.mediakind.domain.model.ConfigurationItem
import retrofit2.http.GET
import retrofit2.http.Url

interface ConfigurationApi {
    @GET
    suspend fun getCMSConfig(@Url baseUrl: String): List<ConfigurationItem>
}
