/*
 * Records a notification element in the history through the repository.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.notifications.NotificationElement
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.NotificationsRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class SetNotificationHistoryElementUseCase(
    private val notificationRepository: NotificationsRepository,
) : FlowUseCase<Unit, NotificationElement>() {
    override suspend fun execute(params: NotificationElement): Flow<Unit> {
        // The repository call runs when execute is invoked, not when the result is collected; the
        // returned flow only signals completion with one Unit.
        notificationRepository.setNotificationHistoryElement(params)
        return flow {
            emit(Unit)
        }
    }

}
