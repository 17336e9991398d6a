/*
 * Registers a notification token by handing the request to the notifications repository and
 * returning its response flow.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.notifications.NotificationRequest
import com.galnevex.common.domain.subscription.SimpleResponse
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.NotificationsRepository
import kotlinx.coroutines.flow.Flow

class DoRegisterFCMTokenUseCase(private val notificationsRepository: NotificationsRepository) :
    FlowUseCase<SimpleResponse, NotificationRequest>() {
    override suspend fun execute(params: NotificationRequest): Flow<SimpleResponse> {
        // The request is passed as it is, with no checks or changes made here before the
        // repository call.
        return notificationsRepository.registerFCMToken(params)
    }
}
