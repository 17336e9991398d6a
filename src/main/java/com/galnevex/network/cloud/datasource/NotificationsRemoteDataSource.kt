/*
 * Declares one suspending call that sends a NotificationRequest to the remote side and returns a
 * SimpleResponse, or null.
 */
package com.galnevex.network.cloud.datasource

import com.galnevex.common.domain.notifications.NotificationRequest
import com.galnevex.common.domain.subscription.SimpleResponse

interface NotificationsRemoteDataSource {
    suspend fun registerFCMToken(params: NotificationRequest): SimpleResponse?
}
