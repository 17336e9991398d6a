/*
 * Gives Koin a stateless definition function that builds an AddMosaicAssetsUseCase from the
 * RailsRepository found in the requesting scope.
 */
package com.galnevex.core

import com.galnevex.core.usecases.AddMosaicAssetsUseCase
import com.galnevex.network.cloud.repository.RailsRepository
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object AddMosaicAssetsUseCaseFactory :
  (Scope, DefinitionParameters) -> AddMosaicAssetsUseCase {
  /**
   * Definition parameters go unused here.
   */
  override fun invoke(scope: Scope, parameters: DefinitionParameters): AddMosaicAssetsUseCase =
    AddMosaicAssetsUseCase(scope.get<RailsRepository>())
}
