/*
 * Koin definition that returns the notification history DAO from the AppDataBase in scope.
 * dbModule registers it as a factory, so it is resolved anew per injection.
 */
package com.galnevex.network.db

import com.galnevex.network.db.dao.NotificationHistoryElementsDao
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object NotificationHistoryElementsDaoDefinition : (Scope, DefinitionParameters) -> NotificationHistoryElementsDao
{
    override fun invoke(scope: Scope, parameters: DefinitionParameters): NotificationHistoryElementsDao {
        return scope.get<AppDataBase>().getNotificationHistoryElementsDao()
    }
}
