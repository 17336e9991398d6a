/*
 * Creates a profile by handing CreateProfileParams to the profile repository and returning its
 * BaseResponseApi flow unchanged.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.api.BaseResponseApi
import com.galnevex.common.domain.login.CreateProfileParams
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.ProfileRepository
import kotlinx.coroutines.flow.Flow

class CreateProfileUseCase(
    private val profilesRepository: ProfileRepository
) : FlowUseCase<BaseResponseApi, CreateProfileParams>() {

    /**
     * No validation or mapping happens here, so success or failure is carried only by the
     * repository's response.
     */
    override suspend fun execute(params: CreateProfileParams): Flow<BaseResponseApi> {
        return profilesRepository.createProfile(params)
    }

}
