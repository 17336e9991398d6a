/*
 * Koin definition that builds ResetCacheUseCase from six content repositories plus
 * PreferenceService and ClientConfigurationProvider, each pulled from the scope with get.
 */
package com.galnevex.network.mediakind

import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.common.domain.PreferenceService
import com.galnevex.network.cloud.ResetCacheUseCase
import com.galnevex.network.cloud.repository.BlocksElementsRepository
import com.galnevex.network.cloud.repository.CarouselRepository
import com.galnevex.network.cloud.repository.CategoryRepository
import com.galnevex.network.cloud.repository.ChannelRepository
import com.galnevex.network.cloud.repository.ProgramRepository
import com.galnevex.network.cloud.repository.RailsRepository
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object ResetCacheUseCaseDefinition: Function2<Scope, DefinitionParameters, ResetCacheUseCase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ResetCacheUseCase {

        // If this is the definition registered for ResetCacheUseCase, then building
        // DoLogoutUseCase also needs all eight of these dependencies to resolve, or Koin throws at
        // that point.
        return ResetCacheUseCase(
            scope.get<ChannelRepository>(),
            scope.get<CarouselRepository>(),
            scope.get<CategoryRepository>(),
            scope.get<ProgramRepository>(),
            scope.get<RailsRepository>(),
            scope.get<PreferenceService>(),
            scope.get<BlocksElementsRepository>(),
            scope.get<ClientConfigurationProvider>(),
        )
    }
}
