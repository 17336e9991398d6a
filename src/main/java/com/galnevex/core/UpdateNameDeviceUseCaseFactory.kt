/*
 * Koin definition function building an UpdateNameDeviceUseCase around the scope's
 * DeviceRepository.
 */
package com.galnevex.core

import com.galnevex.core.usecases.UpdateNameDeviceUseCase
import com.galnevex.network.cloud.repository.DeviceRepository

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object UpdateNameDeviceUseCaseFactory : (Scope, DefinitionParameters) -> UpdateNameDeviceUseCase {
  /**
   * The repository is fetched by type from the scope on every call, and the parameters are
   * ignored.
   */
  override fun invoke(scope: Scope, parameters: DefinitionParameters) =
    UpdateNameDeviceUseCase(scope.get<DeviceRepository>())
}
