/*
 * Supplies Koin with a GetDaysUseCase built on the scope's ClientConfigurationProvider.
 */
package com.galnevex.core

import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.core.usecases.GetDaysUseCase

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object GetDaysUseCaseFactory : (Scope, DefinitionParameters) -> GetDaysUseCase {
  /**
   * A resolution failure from scope.get propagates to whoever asked Koin for the use case.
   */
  override fun invoke(scope: Scope, parameters: DefinitionParameters) =
    GetDaysUseCase(scope.get<ClientConfigurationProvider>())
}
