/*
 * Builds a DeleteDevicesUseCase for Koin, resolving its DeviceRepository from the scope passed in.
 */
package com.galnevex.core

import com.galnevex.core.usecases.DeleteDevicesUseCase
import com.galnevex.network.cloud.repository.DeviceRepository

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object DeleteDevicesUseCaseFactory : (Scope, DefinitionParameters) -> DeleteDevicesUseCase {
  /**
   * The parameters holder is never read; scope.get throws if the scope has no DeviceRepository
   * definition.
   */
  override fun invoke(scope: Scope, parameters: DefinitionParameters) =
    DeleteDevicesUseCase(scope.get<DeviceRepository>())
}
