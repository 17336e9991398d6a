/*
 * Koin factory returning a new ResetPurchasePinUseCase backed by the scope's unqualified
 * PaymentRepository; a missing binding surfaces as Koin's resolution exception at call time.
 */
package com.galnevex.core

import com.galnevex.core.usecases.ResetPurchasePinUseCase
import com.galnevex.network.cloud.repository.PaymentRepository
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object ResetPurchasePinUseCaseFactory : Function2<Scope, DefinitionParameters, ResetPurchasePinUseCase> {
  override fun invoke(scope: Scope, parameters: DefinitionParameters): ResetPurchasePinUseCase =
      ResetPurchasePinUseCase(scope.get<PaymentRepository>(null, null))
}
