/*
 * Koin definition function producing a GetDevicesUseCase around the scope's DeviceRepository.
 */
package com.galnevex.core

import com.galnevex.core.usecases.GetDevicesUseCase
import com.galnevex.network.cloud.repository.DeviceRepository

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object GetDevicesUseCaseFactory : (Scope, DefinitionParameters) -> GetDevicesUseCase {
  /**
   * Only the scope is used; DefinitionParameters is the aliased Koin ParametersHolder and stays
   * unread.
   */
  override fun invoke(scope: Scope, parameters: DefinitionParameters) =
    GetDevicesUseCase(scope.get<DeviceRepository>())
}
