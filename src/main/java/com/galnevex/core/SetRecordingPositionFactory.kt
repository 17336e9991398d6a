/*
 * Gives Koin a way to build a SetRecordingPositionUseCase from the scope's
 * RecordingRemoteDataSource.
 */
package com.galnevex.core

import com.galnevex.core.usecases.SetRecordingPositionUseCase
import com.galnevex.network.cloud.datasource.RecordingRemoteDataSource

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

@Suppress("ClassName")
internal object SetRecordingPositionFactory : (Scope, DefinitionParameters) -> SetRecordingPositionUseCase {
    /**
     * The same data source type also feeds both recording-event use case factories, and here the
     * definition parameters are ignored.
     */
    override fun invoke(scope: Scope, definitionParameters: DefinitionParameters) =
        SetRecordingPositionUseCase(
            scope.get<RecordingRemoteDataSource>(),
        )
}
