/*
 * Returns the repository's flow of the user's VOD cards and takes no input.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.payments.VODUserCard
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.PaymentRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetUserVodCardsUseCase(private val paymentRepository: PaymentRepository) :
    FlowUseCase<List<VODUserCard>, Unit>() {

    override suspend fun execute(params: Unit): Flow<List<VODUserCard>> {
        // Each emitted list is asserted non-null, so a null emission fails the flow with a
        // NullPointerException.
        return paymentRepository.getUserVodCard().map { it!! }
    }
}
