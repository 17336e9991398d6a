/*
 * Acts as a Koin definition function that creates a DeleteNotificationHistoryElementUseCase around
 * the NotificationsRepository found in the calling scope.
 */
package com.galnevex.core

import com.galnevex.core.usecases.DeleteNotificationHistoryElementUseCase
import com.galnevex.network.cloud.repository.NotificationsRepository
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

class DeleteNotificationHistoryElementUseCaseFactory : Function2<Scope, DefinitionParameters, DeleteNotificationHistoryElementUseCase> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): DeleteNotificationHistoryElementUseCase {
        // Koin throws here, not later, if the scope holds no NotificationsRepository definition.
        return DeleteNotificationHistoryElementUseCase(p1.get<NotificationsRepository>(), )
    }
}
