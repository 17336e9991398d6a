/*
 * Koin definition that creates GetAccountInfoUseCase from ProfileRepository, PreferenceService and
 * ClientConfigurationProvider, all resolved through the given scope. The get calls must follow the
 * constructor's parameter order, and the parameters holder is not read.
 */
package com.galnevex.network.mediakind

import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.common.domain.PreferenceService
import com.galnevex.network.cloud.GetAccountInfoUseCase
import com.galnevex.network.cloud.repository.ProfileRepository
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object GetAccountInfoUseCaseDefinition: Function2<Scope, DefinitionParameters, GetAccountInfoUseCase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetAccountInfoUseCase {
        return GetAccountInfoUseCase(
            scope.get<ProfileRepository>(),
            scope.get<PreferenceService>(),
            scope.get<ClientConfigurationProvider>()
        )
    }
}
