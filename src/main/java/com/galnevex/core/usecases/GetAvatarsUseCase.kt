/*
 * Fetches avatars by handing a pair of profile lists to the profile repository, as a plain suspend
 * call rather than a flow.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.login.ProfileDomain
import com.galnevex.network.cloud.repository.ProfileRepository

class GetAvatarsUseCase constructor(
    private val profileRepository: ProfileRepository
) {
    suspend fun execute(
        it: Pair<List<ProfileDomain>, List<ProfileDomain>>
    ): List<ProfileDomain> {
        return profileRepository.getAvatars(it)
    }
}
