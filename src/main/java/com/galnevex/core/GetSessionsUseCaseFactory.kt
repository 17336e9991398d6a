/*
 * Builds a GetSessionsUseCase for Koin, pulling its SessionRepository from the scope that executes
 * the definition.
 */
package com.galnevex.core

import com.galnevex.core.usecases.GetSessionsUseCase
import com.galnevex.network.cloud.repository.SessionRepository
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

class GetSessionsUseCaseFactory : Function2<Scope, DefinitionParameters, GetSessionsUseCase> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): GetSessionsUseCase {
        // The repository type matches the open and close session use cases, which resolve it from
        // the scope in the same way.
        return GetSessionsUseCase(p1.get<SessionRepository>(), )
    }
}
