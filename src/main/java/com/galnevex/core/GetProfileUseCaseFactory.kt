/*
 * Koin definition function that wraps the scope's ProfileUtilProvider in a GetProfileUseCase.
 */
package com.galnevex.core

import com.galnevex.common.domain.ProfileUtilProvider
import com.galnevex.core.usecases.GetProfileUseCase

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object GetProfileUseCaseFactory : (Scope, DefinitionParameters) -> GetProfileUseCase {
  /**
   * Each invocation returns a new GetProfileUseCase, and the parameters argument is ignored.
   */
  override fun invoke(scope: Scope, parameters: DefinitionParameters) =
    GetProfileUseCase(scope.get<ProfileUtilProvider>())
}
