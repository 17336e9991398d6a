/*
 * Declares profile management for an account: listing, creating, updating, deleting and selecting
 * profiles, plus account info and account deletion. Mutations emit a BaseResponseApi through a
 * Flow, while getAvatars and getProfileIpStatus return directly without one.
 */
package com.galnevex.network.cloud.repository

import com.galnevex.common.domain.api.BaseResponseApi
import com.galnevex.common.domain.login.AccountInfo
import com.galnevex.common.domain.login.CreateProfileParams
import com.galnevex.common.domain.login.DeleteProfileParams
import com.galnevex.common.domain.login.ProfileDomain
import com.galnevex.common.domain.login.UpdateProfileParams

import kotlinx.coroutines.flow.Flow

interface ProfileRepository {
    suspend fun getProfilesList(): Flow<List<ProfileDomain>>

    /**
     * Returns the resulting list directly rather than through a Flow.
     */
    suspend fun getAvatars(
        it: Pair<List<ProfileDomain>, List<ProfileDomain>>
    ): List<ProfileDomain>

    suspend fun createProfile(createProfileParams: CreateProfileParams): Flow<BaseResponseApi>

    suspend fun updateProfile(updateProfileParams: UpdateProfileParams): Flow<BaseResponseApi>

    suspend fun deleteProfile(deleteProfileParams: DeleteProfileParams): Flow<BaseResponseApi>

    suspend fun getAccountInfo(): Flow<AccountInfo>

    suspend fun setProfile(profileDomain: ProfileDomain): Flow<BaseResponseApi>

    /**
     * Declares no return value, so the call reports nothing to its caller beyond completing.
     */
    suspend fun getProfileIpStatus()
    suspend fun deleteAccount(): Flow<BaseResponseApi>
}
