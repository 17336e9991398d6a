/*
 * Fetches start-over information for a live asset and program, returning the repository's LiveInfo
 * flow unchanged.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.channel.AssetLive
import com.galnevex.common.domain.channel.LiveInfo
import com.galnevex.common.domain.channel.Program
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.ProgramRepository
import kotlinx.coroutines.flow.Flow
import javax.inject.Inject

class GetStartOverUseCase @Inject constructor(
    private val programRepository: ProgramRepository
) : FlowUseCase<LiveInfo, GetStartOverUseCase.Params?>() {

    data class Params(var program: Program, var assetLive: AssetLive)


    /**
     * Arguments go asset first and program second, the reverse of the Params field order; a null
     * Params throws NullPointerException.
     */
    override suspend fun execute(params: Params?): Flow<LiveInfo> {
        return programRepository.getStartOverInformation(params!!.assetLive,params.program)
    }


}
