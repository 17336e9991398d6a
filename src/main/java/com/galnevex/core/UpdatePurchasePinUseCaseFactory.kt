/*
 * Wires UpdatePurchasePinUseCase to the scope's PaymentRepository, the same repository type the
 * reset-PIN factory uses, and returns a new instance on every invocation.
 */
package com.galnevex.core

import com.galnevex.core.usecases.UpdatePurchasePinUseCase
import com.galnevex.network.cloud.repository.PaymentRepository
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object UpdatePurchasePinUseCaseFactory : Function2<Scope, DefinitionParameters, UpdatePurchasePinUseCase> {
  override fun invoke(scope: Scope, parameters: DefinitionParameters): UpdatePurchasePinUseCase =
      UpdatePurchasePinUseCase(scope.get<PaymentRepository>(null, null))
}
