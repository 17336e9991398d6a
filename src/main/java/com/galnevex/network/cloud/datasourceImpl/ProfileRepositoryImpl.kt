/*
 * Wraps the remote profile data source, passing most calls straight through and adding local side
 * effects to three of them. setProfile saves a token taken from the response message, getAvatars
 * flags each avatar as taken or free, and getProfileIpStatus fetches and stores a status only when
 * a token preference exists.
 */
package com.galnevex.network.cloud.datasourceImpl

import com.galnevex.common.domain.PreferenceService
import com.galnevex.common.domain.ProfileUtilProvider
import com.galnevex.common.domain.api.BaseResponseApi
import com.galnevex.common.domain.login.AccountInfo
import com.galnevex.common.domain.login.CreateProfileParams
import com.galnevex.common.domain.login.DeleteProfileParams
import com.galnevex.common.domain.login.ProfileDomain
import com.galnevex.common.domain.login.UpdateProfileParams
import com.galnevex.network.cloud.datasource.ProfileRemoteDataSource
import com.galnevex.network.cloud.repository.ProfileRepository
import com.galnevex.network.db.flowFlatMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.withContext
import timber.log.Timber

class ProfileRepositoryImpl(
    private val remote: ProfileRemoteDataSource,
    private val preferenceService: PreferenceService,
    private val profileUtilProvider: ProfileUtilProvider
) : ProfileRepository {
    override suspend fun getProfilesList(): Flow<List<ProfileDomain>> = remote.getProfilesList()

    override suspend fun setProfile(profileDomain: ProfileDomain): Flow<BaseResponseApi> =
        remote.setProfile(profileDomain).flowFlatMap {
            // The response message carries the new token after the first '='
            val msg = it.response.msg
            // With no '=' in the message, indexOf gives -1 and substring(0) keeps the whole text:
            // "a=b" yields "b", "abc" yields "abc".
            val token = msg?.substring(msg.indexOf('=') + 1)
            // A null or empty token, such as from a message ending in '=', leaves the stored
            // preference unchanged.
            if (!token.isNullOrEmpty()) {
                preferenceService.savePreference(PreferenceService.TOKEN_COMPASS, token)
            }
            return@flowFlatMap it
        }.catch {
            Timber.e(it)
            throw it
        }

    override suspend fun updateProfile(updateProfileParams: UpdateProfileParams): Flow<BaseResponseApi> =
        remote.updateProfile(updateProfileParams)

    override suspend fun deleteProfile(deleteProfileParams: DeleteProfileParams): Flow<BaseResponseApi> =
        remote.deleteProfile(deleteProfileParams)

    override suspend fun getAvatars(it: Pair<List<ProfileDomain>, List<ProfileDomain>>): List<ProfileDomain> {
        val avatarList : MutableList<ProfileDomain> = mutableListOf()
        // The first list holds profiles whose image names count as taken; the second holds the
        // candidate avatars.
        val usedAvatar = it.first.map { it.imageName.orEmpty() }
        it.second.forEach {
            // Each candidate is changed in place and is free only if its mapped avatar name
            // matches no taken name; for example, a taken "cat" marks a candidate that maps to
            // "cat" as unavailable.
            it.isAvailable = !usedAvatar.contains(profileUtilProvider.getAvatarName(it.imageName.orEmpty()))
            avatarList.add(it)
        }
        return avatarList
    }

    override suspend fun createProfile(createProfileParams: CreateProfileParams) =
        remote.createProfile(createProfileParams)

    override suspend fun getAccountInfo(): Flow<AccountInfo> = remote.getAccountInfo()

    override suspend fun deleteAccount(): Flow<BaseResponseApi> = remote.deleteAccount()

    /** Fetch profile IP/status from backend and save to preferences. No-op if not authenticated. */
    override suspend fun getProfileIpStatus() {
        val token = preferenceService.getPreference(PreferenceService.TOKEN)
        if (token.isNullOrEmpty()) return
        withContext(Dispatchers.IO) {
            // Only the first emission is used, and an empty flow saves nothing.
            remote.getProfileIpStatus().firstOrNull()?.let { response ->
                preferenceService.saveProfileIpStatus(response)
            }
        }
    }
}
