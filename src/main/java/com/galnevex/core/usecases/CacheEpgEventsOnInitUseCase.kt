/*
 * Loads every channel at startup through the channel repository and returns those channel
 * responses as its flow. For each response that passes through flowFlatMap, the profile repository
 * is also asked for the profile IP status.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.api.ResponseAttr
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.ChannelRepository
import com.galnevex.network.cloud.repository.ProfileRepository
import com.galnevex.network.db.flowFlatMap

import kotlinx.coroutines.flow.Flow

class CacheEpgEventsOnInitUseCase(
    private val channelRepository: ChannelRepository,
    private val profileRepository: ProfileRepository,
) : FlowUseCase<ResponseAttr, Unit>() {

    override suspend fun execute(params: Unit): Flow<ResponseAttr> {
        return channelRepository
            .getAllChannelsOnInit()
            .flowFlatMap {
                // Refresh the profile IP status, then pass the channel response through unchanged
                profileRepository.getProfileIpStatus()
                // A lambda's last expression is its result, so the channel response is what gets
                // emitted, not the IP status.
                it
            }
    }
}
