/*
 * Supplies Koin with a GetCombinedProgramInfoUseCase that receives three repositories: extra info,
 * channel and program. Each is resolved from the calling scope.
 */
package com.galnevex.core

import com.galnevex.core.usecases.GetCombinedProgramInfoUseCase
import com.galnevex.network.cloud.repository.ChannelRepository
import com.galnevex.network.cloud.repository.ExtraInfoRepository
import com.galnevex.network.cloud.repository.ProgramRepository
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

object GetCombinedProgramInfoUseCaseFactory :
    (Scope, DefinitionParameters) -> GetCombinedProgramInfoUseCase {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetCombinedProgramInfoUseCase {
        // Lookups run in argument order, so a missing ChannelRepository fails only after
        // ExtraInfoRepository has already been resolved.
        return GetCombinedProgramInfoUseCase(
            extraInfoRepository = scope.get<ExtraInfoRepository>(),
            channelRepository = scope.get<ChannelRepository>(),
            programRepository = scope.get<ProgramRepository>()
        )
    }
}
