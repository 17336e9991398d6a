/*
 * Supplies ScheduleInterface to Koin: invoke resolves ProgramDao from the scope and wraps it in
 * ScheduleLocalDataSource, so schedule access depends on that DAO being registered.
 */
package com.galnevex.network.db

import com.galnevex.network.db.dao.ProgramDao
import com.galnevex.network.db.datasource.ScheduleInterface
import com.galnevex.network.db.datasource.ScheduleLocalDataSource

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object ScheduleLocalDataSourceFactory : (Scope, DefinitionParameters) -> ScheduleInterface {
    override operator fun invoke(type: Scope, ctx: DefinitionParameters): ScheduleInterface =
            ScheduleLocalDataSource(type.get<ProgramDao>())
}
