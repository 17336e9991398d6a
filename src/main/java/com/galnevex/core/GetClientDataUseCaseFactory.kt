/*
 * Builds a GetClientDataUseCase for Koin with the SubscriptionsRepository resolved from the scope;
 * SetClientDataUseCaseFactory requests the same repository type.
 */
package com.galnevex.core

import com.galnevex.core.usecases.GetClientDataUseCase
import com.galnevex.network.cloud.repository.SubscriptionsRepository
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object GetClientDataUseCaseFactory :
  (Scope, DefinitionParameters) -> GetClientDataUseCase {
  /**
   * No parameters are read.
   */
  override fun invoke(scope: Scope, parameters: DefinitionParameters): GetClientDataUseCase =
    GetClientDataUseCase(scope.get<SubscriptionsRepository>())
}
