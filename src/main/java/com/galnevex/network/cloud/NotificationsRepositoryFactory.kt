/*
 * Builds the notifications repository by pairing a remote notifications source with the
 * notification history store, both taken from the Koin scope on each invoke.
 */
package com.galnevex.network.cloud

import com.galnevex.network.cloud.datasource.NotificationsRemoteDataSource
import com.galnevex.network.cloud.datasourceImpl.NotificationsRepositoryImpl
import com.galnevex.network.cloud.repository.NotificationsRepository
import com.galnevex.network.db.datasource.NotificationHistoryElementsInterface
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object NotificationsRepositoryFactory : Function2<Scope, DefinitionParameters, NotificationsRepository>{
    override fun invoke(scope: Scope, parameters: DefinitionParameters): NotificationsRepository {
        // The remote source is passed first and the history store second, the reverse of the
        // carousel and menu factories, which pass their local store first.
        return NotificationsRepositoryImpl(
            scope.get<NotificationsRemoteDataSource>(),
            scope.get<NotificationHistoryElementsInterface>(),
        )
    }
}
