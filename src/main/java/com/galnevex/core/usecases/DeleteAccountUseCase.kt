/*
 * Deletes the account through the profile repository, taking no input and returning its
 * BaseResponseApi flow unchanged.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.api.BaseResponseApi
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.ProfileRepository
import kotlinx.coroutines.flow.Flow

class DeleteAccountUseCase(private val profilesRepository: ProfileRepository) :
    FlowUseCase<BaseResponseApi, Unit>() {

    /**
     * No account id is passed, so the repository decides which account is removed.
     */
    override suspend fun execute(params: Unit): Flow<BaseResponseApi> {
        return profilesRepository.deleteAccount()
    }

}
