/*
 * Gives Koin a function that yields a DoRegisterFCMTokenUseCase backed by the
 * NotificationsRepository available in the scope.
 */
package com.galnevex.core

import com.galnevex.core.usecases.DoRegisterFCMTokenUseCase
import com.galnevex.network.cloud.repository.NotificationsRepository
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

class DoRegisterFCMTokenUseCaseFactory : Function2<Scope, DefinitionParameters, DoRegisterFCMTokenUseCase> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): DoRegisterFCMTokenUseCase {
        // The same repository type also feeds the notification history use cases, so they share
        // whatever instance the scope resolves.
        return DoRegisterFCMTokenUseCase(p1.get<NotificationsRepository>(), )
    }
}
