/*
 * Runs a Halo login by passing the Mediakind parameters to the login repository and returning its
 * Login flow without any further mapping.
 */
package com.galnevex.network.cloud

import com.galnevex.common.domain.login.Login
import com.galnevex.common.domain.login.evergent.MediakindLoginParams
import com.galnevex.network.cloud.repository.LoginRepository
import kotlinx.coroutines.flow.Flow

class DoHaloLoginUseCase(private val loginRepository: LoginRepository) : FlowUseCase<Login, MediakindLoginParams>() {
    override suspend fun execute(params: MediakindLoginParams): Flow<Login> {
        return loginRepository.doLoginHalo(params)
    }

}
