/*
 * Creates a DeleteRecordingSerie for a Koin definition by resolving the RecordingRemoteDataSource
 * it wraps from the requesting scope.
 */
package com.galnevex.core

import com.galnevex.core.usecases.DeleteRecordingSerie
import com.galnevex.network.cloud.datasource.RecordingRemoteDataSource

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object DeleteRecordingSerieFactory: Function2<Scope, DefinitionParameters, DeleteRecordingSerie> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): DeleteRecordingSerie {
        // A null qualifier resolves the unqualified data source; if none is registered, Koin
        // throws here instead of returning a use case.
        return DeleteRecordingSerie(scope.get<RecordingRemoteDataSource>(RecordingRemoteDataSource::class, null, null))
    }

}
