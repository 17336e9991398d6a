/*
 * Returns the member's purchase PIN from the login repository as a flow of strings; params carries
 * nothing and may be null.
 */
package com.galnevex.core.usecases

import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.LoginRepository

import kotlinx.coroutines.flow.Flow

class GetMemberPurchasePinUseCase(private val loginRepository: LoginRepository) :
    FlowUseCase<String, Unit?>() {
    override suspend fun execute(params: Unit?): Flow<String> {
        return loginRepository.getPurchasePin()
    }
}
