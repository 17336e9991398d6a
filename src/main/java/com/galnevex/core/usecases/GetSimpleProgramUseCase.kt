/*
 * Looks up one program's asset by program and channel ID and runs each emitted program through the
 * catch-up availability check, emitting whatever that check returns.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.channel.Program
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.ExtraInfoRepository
import com.galnevex.network.cloud.repository.ValidateProgramCatchUp
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import javax.inject.Inject

class GetSimpleProgramUseCase @Inject constructor(
    private val extraInfoRepository: ExtraInfoRepository,
    private val validateProgramCatchUp: ValidateProgramCatchUp
) : FlowUseCase<Program, GetSimpleProgramUseCase.ProgramRequest?>() {

    /**
     * The request type is nullable, but a null request throws NullPointerException at the !!
     * before any lookup.
     */
    override suspend fun execute(params: ProgramRequest?): Flow<Program> {
        return extraInfoRepository.getProgramAsset(params!!.programId, params.channelId).map { program ->
            validateProgramCatchUp.checkProgramAvailability(program)
        }
    }

    data class ProgramRequest(val programId: String, val channelId: String)
}
