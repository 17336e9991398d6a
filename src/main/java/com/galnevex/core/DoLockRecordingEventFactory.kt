/*
 * Builds a DoLockRecordingEvent for Koin on top of the RecordingRemoteDataSource resolved from the
 * current scope.
 */
package com.galnevex.core

import com.galnevex.core.usecases.DoLockRecordingEvent
import com.galnevex.network.cloud.datasource.RecordingRemoteDataSource
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object DoLockRecordingEventFactory : (Scope, DefinitionParameters) -> DoLockRecordingEvent {
    /**
     * Its signature matches Koin's (Scope, ParametersHolder) definition shape; the parameters are
     * ignored and a missing data source makes get throw.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): DoLockRecordingEvent =
        DoLockRecordingEvent(
            scope.get<RecordingRemoteDataSource>(),
        )
}
