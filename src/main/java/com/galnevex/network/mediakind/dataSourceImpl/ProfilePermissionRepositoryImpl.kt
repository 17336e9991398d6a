/*
 * Grants every profile permission check by returning ALLOWED for any code, profile and extras. The
 * class is open, so a subclass can override checkProfileDomain with its own rules.
 */
package com.galnevex.network.mediakind.dataSourceImpl

import com.galnevex.common.domain.login.ProfileDomain
import com.galnevex.common.domain.profile.PermissionTypes
import com.galnevex.common.domain.profile.ProfilePermissionStatus
import com.galnevex.network.cloud.datasource.ProfileRemoteDataSource
import com.galnevex.network.cloud.repository.ProfilePermissionRepository

open class ProfilePermissionRepositoryImpl(
    private val remote: ProfileRemoteDataSource,
) : ProfilePermissionRepository {
    suspend override fun checkProfileDomain(
        code: PermissionTypes,
        profileDomain: ProfileDomain,
        extras: Any?
    ): ProfilePermissionStatus {
        return ProfilePermissionStatus.ALLOWED
    }

}
