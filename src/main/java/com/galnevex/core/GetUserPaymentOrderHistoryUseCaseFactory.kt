/*
 * Koin definition function producing GetUserPaymentOrderHistoryUseCase from the PaymentRepository
 * in the given scope; definition parameters are not read, so any parameters a caller passes have
 * no effect.
 */
package com.galnevex.core

import com.galnevex.core.usecases.GetUserPaymentOrderHistoryUseCase
import com.galnevex.network.cloud.repository.PaymentRepository
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object GetUserPaymentOrderHistoryUseCaseFactory : Function2<Scope, DefinitionParameters, GetUserPaymentOrderHistoryUseCase>
    {
  override fun invoke(scope: Scope, parameters: DefinitionParameters): GetUserPaymentOrderHistoryUseCase =
      GetUserPaymentOrderHistoryUseCase(scope.get<PaymentRepository>(null, null))
}
