/*
 * Passes a client data string to the subscriptions repository and returns its SimpleResponse flow
 * without validation or mapping.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.subscription.SimpleResponse
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.SubscriptionsRepository
import kotlinx.coroutines.flow.Flow

class SetClientDataUseCase(
    private val subscriptionsRepository: SubscriptionsRepository
) :
    FlowUseCase<SimpleResponse, String>() {

    override suspend fun execute(params: String): Flow<SimpleResponse> {
        return subscriptionsRepository.setClientData(params)
    }

}
