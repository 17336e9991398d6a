package com.galnevex.network.cloud

import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.common.domain.PreferenceService
import com.galnevex.common.domain.login.AccountInfo
import com.galnevex.network.cloud.repository.ProfileRepository
import kotlinx.coroutines.flow.Flow

/**
 * The signed-in account's details, as the profile repository reads them from the back end.
 */
class GetAccountInfoUseCase(
    private val profileRepository: ProfileRepository,
    private val preferenceService: PreferenceService,
    private val clientConfigurationProvider: ClientConfigurationProvider
) : FlowUseCase<AccountInfo, Unit>() {
    override suspend fun execute(params: Unit): Flow<AccountInfo> = profileRepository.getAccountInfo()
}
