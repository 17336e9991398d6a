/*
 * Looks up catch-up information for a program by handing it directly to the program repository,
 * returning that repository's flow of LiveInfo unchanged.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.channel.LiveInfo
import com.galnevex.common.domain.channel.Program
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.ProgramRepository
import kotlinx.coroutines.flow.Flow

class GetCatchUpUseCase(
    private val programRepository: ProgramRepository
) :
    FlowUseCase<LiveInfo, Program>() {
    override suspend fun execute(params: Program): Flow<LiveInfo> {
        return programRepository.getCatchupInformation(params)
    }
}
