/*
 * Reports whether the current profile counts as the admin one. If the client has no profile types,
 * every user counts as admin. If no token is stored, the result flow is empty. Otherwise the saved
 * profile id is looked up in the repository's profile list.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.common.domain.PreferenceService
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.ProfileRepository
import com.galnevex.network.db.flowFlatMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class CurrentProfileIsAdminUseCase(
    private val profileRepository: ProfileRepository,
    private val preferenceService: PreferenceService,
    private val clientProviderImpl: ClientConfigurationProvider
) : FlowUseCase<Boolean, Unit>() {

    override suspend fun execute(params: Unit): Flow<Boolean> {
        return if (!clientProviderImpl.hasProfileTypes()) {
            flowOf(true)
        } else {
            // isLogged is true when the stored token is null or empty, and that leads to the
            // empty-flow branch.
            val isLogged = preferenceService.getPreference(PreferenceService.TOKEN_COMPASS).isNullOrEmpty()
            if (isLogged) {
                // flowOf() completes without emitting, so collectors receive no value at all
                // rather than false.
                flowOf()
            } else {
                profileRepository.getProfilesList().flowFlatMap { profilesList ->
                    val currentProfileId = preferenceService.getPreference(PreferenceService.PROFILE_DOMAIN_ID, "")
                    // index is -1 when the saved id, which defaults to "", matches no profile,
                    // giving false; only a match at position 0 gives true.
                    val index = profilesList.indexOfFirst { it.id == currentProfileId }
                    // The admin profile is the first one in the list
                    index == 0
                }
            }
        }
    }

}
