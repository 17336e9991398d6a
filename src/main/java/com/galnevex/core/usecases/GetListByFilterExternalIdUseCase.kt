/*
 * Passes the external id string straight to the channel repository and returns its unified IAsset
 * list flow unchanged, with no mapping or null check.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.channel.IAsset
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.ChannelRepository

import kotlinx.coroutines.flow.Flow

class GetListByFilterExternalIdUseCase(
    private val channelRepository: ChannelRepository
) : FlowUseCase<List<IAsset>, String>() {

    override suspend fun execute(params: String): Flow<List<IAsset>> {
        return channelRepository.getUnifiedListFromExternalId(params)
    }
}
