/*
 * Creates a DeleteRecordingEvent for a Koin definition by resolving its one dependency, the
 * RecordingRemoteDataSource, from the requesting scope.
 */
package com.galnevex.core

import com.galnevex.core.usecases.DeleteRecordingEvent
import com.galnevex.network.cloud.datasource.RecordingRemoteDataSource

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object DeleteRecordingEventFactory: Function2<Scope, DefinitionParameters, DeleteRecordingEvent> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): DeleteRecordingEvent {
        // A null qualifier picks the unqualified RecordingRemoteDataSource definition, and the
        // passed parameters are ignored.
        return DeleteRecordingEvent(scope.get<RecordingRemoteDataSource>(RecordingRemoteDataSource::class, null, null))
    }

}
