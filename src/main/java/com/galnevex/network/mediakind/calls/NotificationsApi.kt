/*
 * Declares a suspending Retrofit call that registers a device's push token with the backend, keyed
 * by device serial number and app id.
 */
package com.galnevex.network.mediakind.calls

import com.galnevex.network.mediakind.domain.model.BaseAbstractResponse
import com.galnevex.network.mediakind.domain.notifications.NotificationResult
import retrofit2.http.GET
import retrofit2.http.Query

interface NotificationsApi {
    /**
     * The path is relative, so the Retrofit base URL supplies the host, and each argument is sent
     * as a query parameter.
     */
    @GET("RTEFacade/RegisterExternalToken")
    suspend fun registerFCMToken(
        @Query("gcm_reg_id") token: String,
        @Query("from_serial_number") serialNumber: String,
        @Query("gcm_app_id") appId: String
    ): BaseAbstractResponse<NotificationResult>
}
