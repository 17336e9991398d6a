/*
 * Declares FCM token registration and a notification history that can be searched, added to and
 * deleted from by id.
 */
package com.galnevex.network.cloud.repository

import com.galnevex.common.domain.notifications.NotificationElement
import com.galnevex.common.domain.notifications.NotificationRequest
import com.galnevex.common.domain.subscription.SimpleResponse

import kotlinx.coroutines.flow.Flow

interface NotificationsRepository {
    suspend fun registerFCMToken(params: NotificationRequest): Flow<SimpleResponse>
    suspend fun getNotificationHistoryElements(
        search: String
    ): Flow<List<NotificationElement>>

    /**
     * Set and delete are plain suspending calls with no Flow, so the only sign of completion is
     * the call returning.
     */
    suspend fun setNotificationHistoryElement(notificationElement: NotificationElement)
    suspend fun deleteNotificationHistoryElement(id: String)
}
