/*
 * Assembles a GetCompleteSearchAllUseCase for Koin from six dependencies resolved out of one
 * scope: three search use cases, a channel use case, the ValidateProgramCatchUp repository and the
 * client configuration provider.
 */
package com.galnevex.core

import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.core.usecases.GetChannelUseCase
import com.galnevex.core.usecases.GetCompleteSearchAllUseCase
import com.galnevex.core.usecases.GetSearchAllUseCase
import com.galnevex.core.usecases.GetSearchChannelUseCase
import com.galnevex.core.usecases.GetSearchVodUseCase
import com.galnevex.network.cloud.repository.ValidateProgramCatchUp

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

@Suppress("ClassName")
internal object GetCompleteSearchAllFactory : (Scope, DefinitionParameters) -> GetCompleteSearchAllUseCase {
    /**
     * Arguments are passed by position in the constructor's order, and each scope.get resolves by
     * type, so a missing definition for any one of them makes the whole construction fail.
     */
    override fun invoke(scope: Scope, definitionParameters: DefinitionParameters) =
        GetCompleteSearchAllUseCase(
            scope.get<GetSearchChannelUseCase>(),
            scope.get<GetChannelUseCase>(),
            scope.get<GetSearchAllUseCase>(),
            scope.get<GetSearchVodUseCase>(),
            scope.get<ValidateProgramCatchUp>(),
            scope.get<ClientConfigurationProvider>()
        )
}
