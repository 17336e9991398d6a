/*
 * Fetches a nullable list of CMS settings from a full URL given on each call, because @GET here
 * has no fixed path.
 */
package com.galnevex.network.mediakind.calls

import com.galnevex.network.mediakind.domain.model.SettingView
import retrofit2.http.GET
import retrofit2.http.Url

interface SettingsApi {
    @GET
    suspend fun getCMSSettings(@Url cmsUrl: String): List<SettingView>?
}
