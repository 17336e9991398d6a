/*
 * Declares remote access to account profiles and to the account itself. Listing profiles and
 * reading the IP status are suspend functions. Selecting, updating, creating and deleting
 * profiles, reading account info and deleting the account are non-suspending functions that return
 * a Flow, so they can be called outside a coroutine. Every profile mutation, and account deletion,
 * reports its outcome as a BaseResponseApi.
 */
package com.galnevex.network.cloud.datasource

import com.galnevex.common.domain.api.BaseResponseApi
import com.galnevex.common.domain.login.AccountInfo
import com.galnevex.common.domain.login.CreateProfileParams
import com.galnevex.common.domain.login.DeleteProfileParams
import com.galnevex.common.domain.login.ProfileDomain
import com.galnevex.common.domain.login.ProfileIpStatus
import com.galnevex.common.domain.login.UpdateProfileParams
import kotlinx.coroutines.flow.Flow

interface ProfileRemoteDataSource {

    suspend fun getProfilesList(): Flow<List<ProfileDomain>>

    suspend fun getProfileIpStatus(): Flow<ProfileIpStatus>

    fun setProfile(profileDomain: ProfileDomain): Flow<BaseResponseApi>

    fun updateProfile(updateProfileParams: UpdateProfileParams): Flow<BaseResponseApi>

    fun createProfile(createProfileParams: CreateProfileParams): Flow<BaseResponseApi>

    fun deleteProfile(deleteProfileParams: DeleteProfileParams): Flow<BaseResponseApi>

    fun getAccountInfo(): Flow<AccountInfo>

    fun deleteAccount(): Flow<BaseResponseApi>
}
