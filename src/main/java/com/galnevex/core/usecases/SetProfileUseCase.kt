/*
 * Saves a profile after refreshing the user's subscriptions. If that refresh changed the stored
 * user status, it first clears the subscribed channels. It then stores the profile locally and
 * returns the remote repository's response flow.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.PreferenceService
import com.galnevex.common.domain.api.BaseResponseApi
import com.galnevex.common.domain.login.ProfileDomain
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.ChannelRepository
import com.galnevex.network.cloud.repository.ProfileRepository
import com.galnevex.network.cloud.repository.SubscriptionsRepository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

import timber.log.Timber

class SetProfileUseCase(
    private val profilesRepository: ProfileRepository,
    private val subscriptionsRepository: SubscriptionsRepository,
    private val channelRepository: ChannelRepository,
    private val preferenceService: PreferenceService,
) : FlowUseCase<BaseResponseApi, ProfileDomain>() {

    override suspend fun execute(params: ProfileDomain): Flow<BaseResponseApi> {
        // Read before the refresh so that the check below can detect a status change caused by it.
        val previousStatus = preferenceService.userStatus

        // Refreshing subscriptions may change the stored user status; failures are only logged
        try {
            val resultSubs = subscriptionsRepository.getSubscriptions()
            // Only the first emission is awaited, which triggers the refresh. On an empty flow,
            // first() throws, and the catch absorbs it.
            resultSubs.first()
        } catch (ex: Exception) {
            Timber.d("SetProfileUseCase subscriptions exception ${ex.localizedMessage}")
        }

        if (previousStatus != preferenceService.userStatus) {
            channelRepository.removeAllChannelsSubscribed()
        }
        preferenceService.saveProfileDomain(params)
        return profilesRepository.setProfile(params)
    }
}
