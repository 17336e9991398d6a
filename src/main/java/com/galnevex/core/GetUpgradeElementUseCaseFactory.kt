/*
 * Builds a GetUpgradeElementUseCase for Koin, with its UpgradeRepository taken from the scope that
 * invokes this factory.
 */
package com.galnevex.core

import com.galnevex.core.usecases.GetUpgradeElementUseCase
import com.galnevex.network.cloud.repository.UpgradeRepository

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object GetUpgradeElementUseCaseFactory : Function2<Scope, DefinitionParameters, GetUpgradeElementUseCase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetUpgradeElementUseCase {
        // Scope.get throws when UpgradeRepository is not defined, so a failed lookup surfaces
        // where this use case is requested.
        return GetUpgradeElementUseCase(upgradeRepository = scope.get<UpgradeRepository>())
    }
}
