/*
 * Declares one check that rates a permission code against a profile and returns a
 * ProfilePermissionStatus directly; extras is untyped and nullable.
 */
package com.galnevex.network.cloud.repository

import com.galnevex.common.domain.login.ProfileDomain
import com.galnevex.common.domain.profile.PermissionTypes
import com.galnevex.common.domain.profile.ProfilePermissionStatus

interface ProfilePermissionRepository {
    suspend fun checkProfileDomain(
        code: PermissionTypes,
        profileDomain: ProfileDomain,
        extras: Any?
    ): ProfilePermissionStatus
}
