/*
 * Removes one notification history entry by identifier and signals completion with a flow that
 * emits a single Unit.
 */
package com.galnevex.core.usecases

import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.NotificationsRepository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class DeleteNotificationHistoryElementUseCase(
    private val notificationRepository: NotificationsRepository
) : FlowUseCase<Unit, String>() {

    override suspend fun execute(params: String): Flow<Unit> {
        // Runs eagerly when execute is called, before anyone collects the returned flow.
        notificationRepository.deleteNotificationHistoryElement(params)

        return flow {
            emit(Unit)
        }
    }

}
