/*
 * Wraps a single ProfilePermissionRepository.checkProfileDomain call in a flow. The Params fields
 * are passed through by name, and the returned status is emitted once.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.login.ProfileDomain
import com.galnevex.common.domain.profile.PermissionTypes
import com.galnevex.common.domain.profile.ProfilePermissionStatus
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.ProfilePermissionRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class CheckProfilePermissionUseCase(private val profilePermissionRepository: ProfilePermissionRepository) :
    FlowUseCase<ProfilePermissionStatus, CheckProfilePermissionUseCase.Params>() {

    override suspend fun execute(params: Params): Flow<ProfilePermissionStatus> {
        // The repository is called while execute runs, before anyone collects, because the
        // argument to flowOf is evaluated eagerly.
        return flowOf(
            profilePermissionRepository.checkProfileDomain(
                code = params.code,
                profileDomain = params.profile,
                extras = params.extras
            )
        )
    }

    /**
     * extras defaults to null and is forwarded unchanged, so callers that need no extra data can
     * leave it out.
     */
    data class Params(
        val profile: ProfileDomain,
        val code: PermissionTypes,
        val extras: Any? = null
    )

}
