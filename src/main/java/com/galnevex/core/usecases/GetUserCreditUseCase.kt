/*
 * Returns the balance repository's user balance flow as it is, with no input and no
 * transformation.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.login.UserBalance
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.UserBalanceRepository
import kotlinx.coroutines.flow.Flow

class GetUserCreditUseCase(private val userBalanceRepository: UserBalanceRepository) : FlowUseCase<UserBalance, Unit>() {
    override suspend fun execute(params: Unit): Flow<UserBalance> {
        return userBalanceRepository.getUserBalance()
    }

}
