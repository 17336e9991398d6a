/*
 * Returns the extra info repository's EPG program flow for the program id, channel id and start
 * time bundled in Params, with no transformation.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.channel.Program
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.ExtraInfoRepository

import kotlinx.coroutines.flow.Flow

class GetLiveEventDetailUseCase(
    private val extraInfoRepository: ExtraInfoRepository
) : FlowUseCase<Program, GetLiveEventDetailUseCase.Params>() {

    override suspend fun execute(params: Params): Flow<Program> {
        return extraInfoRepository.getProgramAssetEpg(params.programId, params.channelId, params.start)
    }

    /**
     * As a data class, two Params with equal ids and start compare equal.
     */
    data class Params(
        val programId: String,
        val channelId: String,
        val start: Long,
    )
}
