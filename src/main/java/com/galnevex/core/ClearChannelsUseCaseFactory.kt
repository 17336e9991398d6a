/*
 * Supplies Koin with a ClearChannelsUseCase wired to five repositories: channel, category,
 * program, blocks-elements and rails. Each is resolved from the calling scope when the use case is
 * built.
 */
package com.galnevex.core

import com.galnevex.core.usecases.ClearChannelsUseCase
import com.galnevex.network.cloud.repository.BlocksElementsRepository
import com.galnevex.network.cloud.repository.CategoryRepository
import com.galnevex.network.cloud.repository.ChannelRepository
import com.galnevex.network.cloud.repository.ProgramRepository
import com.galnevex.network.cloud.repository.RailsRepository
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

/**
 * As a function of Scope and parameters, this object can be passed wherever a Koin definition
 * lambda is expected.
 */
object ClearChannelsUseCaseFactory : (Scope, DefinitionParameters) -> ClearChannelsUseCase {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ClearChannelsUseCase {
        // Named arguments are evaluated top to bottom, so a missing binding aborts at that lookup
        // and no use case is built.
        return ClearChannelsUseCase(
            channelRepository = scope.get<ChannelRepository>(),
            categoryRepository = scope.get<CategoryRepository>(),
            programRepository = scope.get<ProgramRepository>(),
            blocksElementsRepository = scope.get<BlocksElementsRepository>(),
            railsRepository = scope.get<RailsRepository>()
        )
    }
}
