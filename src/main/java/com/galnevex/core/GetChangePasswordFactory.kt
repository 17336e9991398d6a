/*
 * Gives Koin a factory function that turns the scope's ApiServiceDataSource into a new
 * GetChangePasswordUseCase.
 */
package com.galnevex.core

import com.galnevex.core.usecases.GetChangePasswordUseCase
import com.galnevex.network.cloud.datasource.ApiServiceDataSource

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

@Suppress("ClassName")
internal object GetChangePasswordFactory : (Scope, DefinitionParameters) -> GetChangePasswordUseCase {
    /**
     * The parameters argument is unused, so callers cannot override the data source here.
     */
    override fun invoke(scope: Scope, definitionParameters: DefinitionParameters) =
        GetChangePasswordUseCase(
            scope.get<ApiServiceDataSource>()
        )
}
