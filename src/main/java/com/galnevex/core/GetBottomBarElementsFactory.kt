/*
 * Builds a GetBottomBarElementsUseCase for Koin, resolving MenuElementsRepository and
 * ClientConfigurationProvider from the requesting scope and ignoring the definition parameters.
 */
package com.galnevex.core

import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.core.usecases.GetBottomBarElementsUseCase
import com.galnevex.network.cloud.repository.MenuElementsRepository

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object GetBottomBarElementsFactory :
    Function2<Scope, DefinitionParameters, GetBottomBarElementsUseCase> {
    /**
     * Each get call throws if its type has no definition reachable from this scope, so both types
     * must be registered.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetBottomBarElementsUseCase =
        GetBottomBarElementsUseCase(
            scope.get<MenuElementsRepository>(),
            scope.get<ClientConfigurationProvider>(),
        )
}
