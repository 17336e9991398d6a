/*
 * Creates a GetRecordingByIdUseCase for a Koin definition by resolving the
 * RecordingRemoteDataSource from the requesting scope.
 */
package com.galnevex.core

import com.galnevex.core.usecases.GetRecordingByIdUseCase
import com.galnevex.network.cloud.datasource.RecordingRemoteDataSource

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object GetRecordingByIdUseCaseFactory: Function2<Scope, DefinitionParameters, GetRecordingByIdUseCase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetRecordingByIdUseCase {
        // The use case receives the unqualified data source, and the definition parameters are not
        // forwarded.
        return GetRecordingByIdUseCase(scope.get<RecordingRemoteDataSource>(RecordingRemoteDataSource::class, null, null))
    }

}
