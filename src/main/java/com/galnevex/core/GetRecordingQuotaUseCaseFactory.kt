/*
 * Creates a GetRecordingQuotaUseCase for a Koin definition by resolving the
 * RecordingRemoteDataSource it wraps from the requesting scope.
 */
package com.galnevex.core

import com.galnevex.core.usecases.GetRecordingQuotaUseCase
import com.galnevex.network.cloud.datasource.RecordingRemoteDataSource

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object GetRecordingQuotaUseCaseFactory: Function2<Scope, DefinitionParameters, GetRecordingQuotaUseCase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetRecordingQuotaUseCase {
        // A null qualifier and null parameters mean the default RecordingRemoteDataSource
        // definition is used unchanged.
        return GetRecordingQuotaUseCase(scope.get<RecordingRemoteDataSource>(RecordingRemoteDataSource::class, null, null))
    }

}
