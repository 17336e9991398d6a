/*
 * Updates a profile through the profile repository. When the Boolean flag is true, it first clears
 * stored rails, all channels and subscribed channels. In both cases the returned flow is the
 * repository's update flow.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.api.BaseResponseApi
import com.galnevex.common.domain.login.UpdateProfileParams
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.ChannelRepository
import com.galnevex.network.cloud.repository.ProfileRepository
import com.galnevex.network.cloud.repository.RailsRepository

import kotlinx.coroutines.flow.Flow

class UpdateProfileUseCase(
    private val profilesRepository: ProfileRepository,
    private val railsRepository: RailsRepository,
    private val channelRepository: ChannelRepository,
) : FlowUseCase<BaseResponseApi, Pair<UpdateProfileParams, Boolean>>() {

    override suspend fun execute(parameters: Pair<UpdateProfileParams, Boolean>): Flow<BaseResponseApi> {
        when (parameters.second) {
            // The three removals run inside execute before the update is requested, so they happen
            // whatever the update's outcome. Both branches then make the same updateProfile call.
            true -> {
                //Reset flow
                railsRepository.removeRails()
                channelRepository.removeAllChannels()
                channelRepository.removeAllChannelsSubscribed()

                return profilesRepository.updateProfile(parameters.first)
            }
            else -> {
                return profilesRepository.updateProfile(parameters.first)
            }
        }
    }
}
