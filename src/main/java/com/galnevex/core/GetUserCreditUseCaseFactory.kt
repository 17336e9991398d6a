/*
 * Creates a GetUserCreditUseCase for Koin, handing it the UserBalanceRepository resolved from the
 * calling scope.
 */
package com.galnevex.core

import com.galnevex.core.usecases.GetUserCreditUseCase
import com.galnevex.network.cloud.repository.UserBalanceRepository
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

class GetUserCreditUseCaseFactory : Function2<Scope, DefinitionParameters, GetUserCreditUseCase> {
  override fun invoke(p1: Scope, p2: DefinitionParameters): GetUserCreditUseCase {
    // Each call yields a new use case, and Koin throws if no UserBalanceRepository is defined.
    return GetUserCreditUseCase(p1.get<UserBalanceRepository>())
  }
}
