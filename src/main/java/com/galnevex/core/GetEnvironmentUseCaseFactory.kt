/*
 * Builds a GetEnvironmentUseCase from the ConfigurationInterface data source held in the Koin
 * scope.
 */
package com.galnevex.core

import com.galnevex.core.usecases.GetEnvironmentUseCase
import com.galnevex.network.db.datasource.ConfigurationInterface

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object GetEnvironmentUseCaseFactory : (Scope, DefinitionParameters) -> GetEnvironmentUseCase {
  /**
   * The dependency is looked up by its type, ConfigurationInterface, and runtime parameters are
   * not passed on.
   */
  override fun invoke(scope: Scope, parameters: DefinitionParameters) =
    GetEnvironmentUseCase(scope.get<ConfigurationInterface>())
}
