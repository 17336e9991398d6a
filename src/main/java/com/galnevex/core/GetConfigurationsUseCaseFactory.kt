/*
 * Builds a GetConfigurationsUseCase on top of a ConfigurationInterface from the database
 * data-source package, resolved through the Koin scope.
 */
package com.galnevex.core

import com.galnevex.core.usecases.GetConfigurationsUseCase
import com.galnevex.network.db.datasource.ConfigurationInterface
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

@Suppress("ClassName")
private object GetConfigurationsUseCaseFactory: Function2<Scope, DefinitionParameters, GetConfigurationsUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ): com.galnevex.core.usecases.GetConfigurationsUseCase {
        // The lookup is by the interface type, so whichever implementation the module binds to
        // ConfigurationInterface is the one this use case receives.
        return com.galnevex.core.usecases.GetConfigurationsUseCase(
            scope.get<ConfigurationInterface>(),
        )
    }
}
