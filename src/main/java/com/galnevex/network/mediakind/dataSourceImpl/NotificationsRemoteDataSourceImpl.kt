/*
 * Registers a push token with the notifications API and turns the outcome into a SimpleResponse.
 * The request carries the token, the app id and the stored current-device preference. Any
 * exception during the call or while reading the result yields a failed response.
 */
package com.galnevex.network.mediakind.dataSourceImpl

import com.galnevex.common.domain.PreferenceService
import com.galnevex.common.domain.notifications.NotificationRequest
import com.galnevex.common.domain.subscription.SimpleResponse
import com.galnevex.network.cloud.datasource.NotificationsRemoteDataSource
import com.galnevex.network.mediakind.calls.NotificationsApi
import com.galnevex.network.mediakind.domain.model.BaseAbstractResponse
import com.galnevex.network.mediakind.domain.notifications.NotificationResult

class NotificationsRemoteDataSourceImpl(
    private val preferenceService: PreferenceService,
    private val notificationsApi: NotificationsApi
) : NotificationsRemoteDataSource {

    override suspend fun registerFCMToken(params: NotificationRequest): SimpleResponse {
        try {
            val result: BaseAbstractResponse<*> = notificationsApi.registerFCMToken(
                params.token,
                preferenceService.getPreference(
                    PreferenceService.CURRENT_DEVICE
                ) ?: "",
                params.appId
            )
            val response = result.response as NotificationResult
            // Success depends only on the returned id, so a null or empty id counts as failure
            // even if a message is present.
            val isSuccessfull = response.id?.isNotEmpty() == true
            return SimpleResponse(isSuccessfull, message = response.message.orEmpty())
        } catch (e: Exception) {
            return SimpleResponse(false)
        }
    }
}
