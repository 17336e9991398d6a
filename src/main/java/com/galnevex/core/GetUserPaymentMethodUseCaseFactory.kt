/*
 * Supplies GetUserPaymentMethodUseCase to Koin.
 */
package com.galnevex.core

import com.galnevex.core.usecases.GetUserPaymentMethodUseCase
import com.galnevex.network.cloud.repository.PaymentRepository
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object GetUserPaymentMethodUseCaseFactory : Function2<Scope, DefinitionParameters, GetUserPaymentMethodUseCase> {
  /**
   * PaymentRepository is resolved, without a qualifier, from the same scope that asked for the use
   * case, so the binding visible from that scope is the one used.
   */
  override fun invoke(scope: Scope, parameters: DefinitionParameters): GetUserPaymentMethodUseCase =
      GetUserPaymentMethodUseCase(scope.get<PaymentRepository>(null, null))
}
