/*
 * Supplies a Koin definition that wraps the scope's NotificationsRepository in a
 * GetNotificationHistoryUseCase.
 */
package com.galnevex.core

import com.galnevex.core.usecases.GetNotificationHistoryUseCase
import com.galnevex.network.cloud.repository.NotificationsRepository
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

class GetNotificationHistoryUseCaseFactory : Function2<Scope, DefinitionParameters, GetNotificationHistoryUseCase> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): GetNotificationHistoryUseCase {
        // Because the repository is resolved per call, this use case shares the scope's
        // NotificationsRepository with the other notification use cases.
        return GetNotificationHistoryUseCase(p1.get<NotificationsRepository>(), )
    }
}
