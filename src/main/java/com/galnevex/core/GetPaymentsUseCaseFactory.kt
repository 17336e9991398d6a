/*
 * Builds a GetPaymentsUseCase for Koin, resolving its PaymentMethodsRepository from the scope the
 * definition runs in.
 */
package com.galnevex.core

import com.galnevex.core.usecases.GetPaymentsUseCase
import com.galnevex.network.cloud.repository.PaymentMethodsRepository
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

class GetPaymentsUseCaseFactory : Function2<Scope, DefinitionParameters, GetPaymentsUseCase> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): GetPaymentsUseCase {
        // The use case is created anew on each invocation, while the repository comes from the
        // scope's own definition.
        return GetPaymentsUseCase(p1.get<PaymentMethodsRepository>(), )
    }
}
