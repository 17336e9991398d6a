/*
 * Creates the notification-history data source for Koin: invoke resolves
 * NotificationHistoryElementsDao from the scope and wraps it in
 * NotificationHistoryElementsLocalDataSource, returned as NotificationHistoryElementsInterface.
 */
package com.galnevex.network.db

import com.galnevex.network.db.dao.NotificationHistoryElementsDao
import com.galnevex.network.db.datasource.NotificationHistoryElementsInterface
import com.galnevex.network.db.datasource.NotificationHistoryElementsLocalDataSource

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object NotificationHistoryElementsLocalDataSourceFactory :
        (Scope, DefinitionParameters) -> NotificationHistoryElementsInterface {
    /**
     * Each call builds a new instance, and whether Koin reuses it depends on how this factory is
     * registered.
     */
    override operator fun invoke(
        type: Scope,
        ctx: DefinitionParameters
    ): NotificationHistoryElementsInterface =
        NotificationHistoryElementsLocalDataSource(type.get<NotificationHistoryElementsDao>())
}
