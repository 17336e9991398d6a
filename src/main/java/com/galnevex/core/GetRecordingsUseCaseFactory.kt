/*
 * Creates a GetRecordingsUseCase for a Koin definition by resolving the RecordingRemoteDataSource
 * from the requesting scope.
 */
package com.galnevex.core

import com.galnevex.core.usecases.GetRecordingsUseCase
import com.galnevex.network.cloud.datasource.RecordingRemoteDataSource

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object GetRecordingsUseCaseFactory: Function2<Scope, DefinitionParameters, GetRecordingsUseCase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetRecordingsUseCase {
        // The unqualified data source is fetched without parameters, and the caller's definition
        // parameters are ignored.
        return GetRecordingsUseCase(scope.get<RecordingRemoteDataSource>(RecordingRemoteDataSource::class, null, null))
    }

}
