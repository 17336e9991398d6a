/*
 * Koin definition that provides the ReminderNotifiedDao through the AppDataBase accessor
 * getReminerNotifiedDao, resolved per request since dbModule registers it as a factory.
 */
package com.galnevex.network.db

import com.galnevex.network.db.dao.ReminderNotifiedDao
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object ReminderNotifiedDaoDefinition : (Scope, DefinitionParameters) -> ReminderNotifiedDao
{
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ReminderNotifiedDao {
        return scope.get<AppDataBase>().getReminerNotifiedDao()
    }
}
