/*
 * Creates a fresh GetUserVodCardsUseCase for each Koin request, using the unqualified
 * PaymentRepository resolvable from the supplied scope as its only constructor argument.
 */
package com.galnevex.core

import com.galnevex.core.usecases.GetUserVodCardsUseCase
import com.galnevex.network.cloud.repository.PaymentRepository
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object GetUserVodCardsUseCaseFactory : Function2<Scope, DefinitionParameters, GetUserVodCardsUseCase> {
  override fun invoke(scope: Scope, parameters: DefinitionParameters): GetUserVodCardsUseCase =
      GetUserVodCardsUseCase(scope.get<PaymentRepository>(null, null))
}
