/*
 * Fetches extended data for an asset from ExtraInfoRepository and re-checks live programs for
 * catch-up before emitting them. Only AssetLive results are touched.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.channel.AssetLive
import com.galnevex.common.domain.channel.IAsset
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.ExtraInfoRepository
import com.galnevex.network.cloud.repository.ValidateProgramCatchUp
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetExtendedProgramUseCase (
    private val extraInfoRepository: ExtraInfoRepository,
    private val validateProgramCatchUp: ValidateProgramCatchUp
): FlowUseCase<IAsset?, IAsset>(){
    override suspend fun execute(asset: IAsset): Flow<IAsset?> {
        return extraInfoRepository.getExtendedProgram(asset).map {
            // Any other asset type, including a null result, is emitted exactly as the repository
            // produced it.
            return@map when(it){
                is AssetLive -> {
                    // A live asset with no program is left alone. Otherwise setProgram changes the
                    // same AssetLive instance, which is then returned as the emitted value.
                    it.program?.let { program -> it.setProgram(validateProgramCatchUp.checkProgramAvailability(program)) }
                    it
                }
                else -> it
            }
        }
    }

}
