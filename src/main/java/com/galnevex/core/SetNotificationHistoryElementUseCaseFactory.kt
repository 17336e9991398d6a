/*
 * Builds a SetNotificationHistoryElementUseCase for Koin, taking its NotificationsRepository from
 * the scope that runs the definition.
 */
package com.galnevex.core

import com.galnevex.core.usecases.SetNotificationHistoryElementUseCase
import com.galnevex.network.cloud.repository.NotificationsRepository
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

class SetNotificationHistoryElementUseCaseFactory : Function2<Scope, DefinitionParameters, SetNotificationHistoryElementUseCase> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): SetNotificationHistoryElementUseCase {
        // The repository is looked up by type on each call, so it shares that type's definition
        // with the other notification use cases.
        return SetNotificationHistoryElementUseCase(p1.get<NotificationsRepository>(), )
    }
}
