/*
 * Streams the account's profile list, or a single empty list when no token is stored and login
 * bypass is off. Each emitted list is changed in place: profiles get an image resolved from their
 * image name, and the account id is saved as the username preference before the same list is
 * emitted.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.common.domain.PreferenceService
import com.galnevex.common.domain.ProfileUtilProvider
import com.galnevex.common.domain.login.ProfileDomain
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.ProfileRepository
import com.galnevex.network.db.flowFlatMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOf

class GetProfileListUseCase(
    val profilesRepository: ProfileRepository,
    val profileUtilProvider: ProfileUtilProvider,
    val preferenceService: PreferenceService,
    private val clientConfigurationProvider: ClientConfigurationProvider
) : FlowUseCase<List<ProfileDomain>, Unit>() {

    override suspend fun execute(params: Unit): Flow<List<ProfileDomain>> {
        val token = preferenceService.getPreference(PreferenceService.TOKEN_COMPASS)
        // Without a token there are no profiles to load, unless login bypass is enabled
        if (token.isNullOrEmpty() && !clientConfigurationProvider.hasLoginBypass()) {
            return flowOf(listOf())
        }

        return profilesRepository.getProfilesList().flowFlatMap {
            // A null image name is resolved as an empty string.
            it.forEach { profileDomain ->
                profileDomain.image =
                    profileUtilProvider.defineImageIdSource(profileDomain.imageName.orEmpty())
            }
            // Only the first account info emission is read; an empty flow or a null account id
            // leaves the saved username untouched.
            profilesRepository.getAccountInfo().firstOrNull()?.let { account ->
                account.accountId?.let {
                    preferenceService.savePreference(PreferenceService.USERNAME, it)
                }
            }
            it
        }
    }
}
