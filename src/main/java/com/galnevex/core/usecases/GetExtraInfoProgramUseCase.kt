/*
 * Fetches a program asset by external program ID and channel ID and, when the asset is live and
 * has a program, replaces that program with the result of the catch-up availability check. Other
 * assets, and live assets without a program, pass through unchanged.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.channel.AssetLive
import com.galnevex.common.domain.channel.IAsset
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.ExtraInfoRepository
import com.galnevex.network.cloud.repository.ValidateProgramCatchUp
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetExtraInfoProgramUseCase constructor(
    private val extraInfoRepository: ExtraInfoRepository,
    val validateProgramCatchUp: ValidateProgramCatchUp
) : FlowUseCase<IAsset, GetExtraInfoProgramUseCase.Params>() {
    data class Params(val externalProgramId: String, val channelID: String)

    override suspend fun execute(params: Params): Flow<IAsset> {
        return extraInfoRepository.getProgram(
            externalProgramId = params.externalProgramId,
            channelId = params.channelID
        ).map { iAsset ->
            run {
                // also returns the same receiver, so setProgram changes the asset that is emitted
                // rather than a copy.
                iAsset.also {
                    if (it is AssetLive) {
                        it.program?.let { programItem ->
                            it.setProgram(
                                validateProgramCatchUp.checkProgramAvailability(programItem))
                        }
                    }
                }
            }
        }
    }
}
