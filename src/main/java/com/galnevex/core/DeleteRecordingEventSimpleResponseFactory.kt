/*
 * Builds a DeleteRecordingEventSimpleResponseUseCase for Koin, using the (Scope, parameters) -> T
 * function shape that Koin definitions take.
 */
package com.galnevex.core

import com.galnevex.core.usecases.DeleteRecordingEventSimpleResponseUseCase
import com.galnevex.network.cloud.datasource.RecordingRemoteDataSource

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

@Suppress("ClassName")
internal object DeleteRecordingEventSimpleResponseFactory : (Scope, DefinitionParameters) -> DeleteRecordingEventSimpleResponseUseCase {
    /**
     * The parameters are ignored, and each call wraps the scope's RecordingRemoteDataSource in a
     * new use case.
     */
    override fun invoke(scope: Scope, definitionParameters: DefinitionParameters) =
        DeleteRecordingEventSimpleResponseUseCase(
            scope.get<RecordingRemoteDataSource>(),
        )
}
