/*
 * Builds a PurchaseVodInfoPageUseCase from the scope's SubscriptionsRepository rather than the
 * PaymentRepository that the PIN and payment factories use; definition parameters are ignored.
 */
package com.galnevex.core

import com.galnevex.core.usecases.PurchaseVodInfoPageUseCase
import com.galnevex.network.cloud.repository.SubscriptionsRepository
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object PurchaseVodInfoPageUseCaseFactory : Function2<Scope, DefinitionParameters, PurchaseVodInfoPageUseCase> {
  override fun invoke(scope: Scope, parameters: DefinitionParameters): PurchaseVodInfoPageUseCase =
      PurchaseVodInfoPageUseCase(scope.get<SubscriptionsRepository>(null, null))
}
