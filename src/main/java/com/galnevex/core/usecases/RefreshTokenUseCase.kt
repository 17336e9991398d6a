/*
 * Runs the token refresh and wraps the resulting access token in an AccountInfo flow that emits
 * exactly one value.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.PreferenceService
import com.galnevex.common.domain.login.AccountInfo
import com.galnevex.network.cloud.DoRefreshTokenUseCase
import com.galnevex.network.cloud.FlowUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOf

class RefreshTokenUseCase(private val doRefreshTokenUseCase: DoRefreshTokenUseCase) :
    FlowUseCase<AccountInfo, Unit>() {

    override suspend fun execute(params: Unit): Flow<AccountInfo> {
        // This collects only the first emission, eagerly, before any flow is returned; an empty
        // flow, a null response or null tokens gives AccountInfo(accessToken = null).
        val refreshTokenResponse = doRefreshTokenUseCase.execute(Unit).firstOrNull()
        val token = refreshTokenResponse?.tokens?.get(PreferenceService.TOKEN)
        return flowOf(AccountInfo(accessToken = token))
    }

}
