/*
 * Sends FCM token registrations to the remote source and keeps notification history in a local
 * store. Each history method passes its argument to the matching local call and returns that
 * call's result.
 */
package com.galnevex.network.cloud.datasourceImpl

import com.galnevex.common.domain.notifications.NotificationElement
import com.galnevex.common.domain.notifications.NotificationRequest
import com.galnevex.common.domain.subscription.SimpleResponse
import com.galnevex.network.cloud.datasource.NotificationsRemoteDataSource
import com.galnevex.network.cloud.repository.NotificationsRepository
import com.galnevex.network.db.datasource.NotificationHistoryElementsInterface

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class NotificationsRepositoryImpl(
    private val notificationsRemoteDataSource: NotificationsRemoteDataSource,
    private val localNotificationHistory: NotificationHistoryElementsInterface,
) : NotificationsRepository {
    /**
     * The remote call runs when this suspend function is called, not when the returned flow is
     * collected; a null response becomes a single SimpleResponse(false).
     */
    override suspend fun registerFCMToken(params: NotificationRequest): Flow<SimpleResponse> =
        flowOf(notificationsRemoteDataSource.registerFCMToken(params) ?: SimpleResponse(false))

    /**
     * The search string is passed unchanged to the local store.
     */
    override suspend fun getNotificationHistoryElements(search: String) =
        localNotificationHistory.getNotificationHistoryElements(search)

    /**
     * Saving goes through updateNotificationHistoryElement on the local store.
     */
    override suspend fun setNotificationHistoryElement(notificationElement: NotificationElement) =
        localNotificationHistory.updateNotificationHistoryElement(notificationElement)

    override suspend fun deleteNotificationHistoryElement(id: String) =
        localNotificationHistory.deleteNotificationHistoryElement(id)
}
