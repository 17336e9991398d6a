/*
 * Streams notification history elements from the notifications repository for a given string,
 * returning the repository's flow as is.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.notifications.NotificationElement
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.NotificationsRepository

import kotlinx.coroutines.flow.Flow

class GetNotificationHistoryUseCase(private val notificationRepository: NotificationsRepository) :
    FlowUseCase<List<NotificationElement>, String>() {
    /**
     * Unlike the Unit? use cases in this package, params here is a non-null String that is passed
     * straight to the repository.
     */
    override suspend fun execute(params: String): Flow<List<NotificationElement>> {
        return notificationRepository.getNotificationHistoryElements(params)
    }
}
