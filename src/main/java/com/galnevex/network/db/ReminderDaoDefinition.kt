/*
 * Koin definition that returns the reminder DAO from the AppDataBase in scope. It runs on each
 * lookup as a dbModule factory.
 */
package com.galnevex.network.db

import com.galnevex.network.db.dao.ReminderDao
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object ReminderDaoDefinition : (Scope, DefinitionParameters) -> ReminderDao
{
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ReminderDao {
        return scope.get<AppDataBase>().getReminderDao()
    }
}
