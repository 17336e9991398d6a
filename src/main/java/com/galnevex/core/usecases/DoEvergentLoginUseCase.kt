/*
 * Performs an Evergent login by handing the params straight to the login repository.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.login.Login
import com.galnevex.common.domain.login.evergent.EvergentLoginParams
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.LoginRepository

class DoEvergentLoginUseCase(
    private val loginRepository: LoginRepository
) : FlowUseCase<Login, EvergentLoginParams>() {

    /**
     * The return type is inferred from doLoginEvergent, and its flow is passed through with no
     * mapping or null check.
     */
    override suspend fun execute(params: EvergentLoginParams) = loginRepository
            .doLoginEvergent(params)

}
