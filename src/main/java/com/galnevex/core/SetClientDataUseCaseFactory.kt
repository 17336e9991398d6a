/*
 * Creates a SetClientDataUseCase for Koin, resolving the SubscriptionsRepository from the calling
 * scope just as GetClientDataUseCaseFactory does.
 */
package com.galnevex.core

import com.galnevex.core.usecases.SetClientDataUseCase
import com.galnevex.network.cloud.repository.SubscriptionsRepository
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object SetClientDataUseCaseFactory :
  (Scope, DefinitionParameters) -> SetClientDataUseCase {
  /**
   * Definition parameters go unused.
   */
  override fun invoke(scope: Scope, parameters: DefinitionParameters): SetClientDataUseCase =
    SetClientDataUseCase(scope.get<SubscriptionsRepository>())
}
