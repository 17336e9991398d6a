/*
 * Deletes a profile by forwarding the parameters object to the profile repository and returning
 * its response flow, so any emissions or errors come straight from that repository.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.api.BaseResponseApi
import com.galnevex.common.domain.login.DeleteProfileParams
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.ProfileRepository

import kotlinx.coroutines.flow.Flow

class DeleteProfileUseCase(
    private val profileRepository: ProfileRepository
) : FlowUseCase<BaseResponseApi, DeleteProfileParams>() {

    override suspend fun execute(params: DeleteProfileParams): Flow<BaseResponseApi> {
        return profileRepository.deleteProfile(params)
    }

}
