/*
 * Supplies Koin with a DoProgramRecordingEventSimpleResponseUseCase through the (Scope,
 * parameters) -> T function type that Koin definitions use.
 */
package com.galnevex.core

import com.galnevex.core.usecases.DoProgramRecordingEventSimpleResponseUseCase
import com.galnevex.network.cloud.datasource.RecordingRemoteDataSource

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

@Suppress("ClassName")
internal object DoProgramRecordingEventSimpleResponseFactory : (Scope, DefinitionParameters) -> DoProgramRecordingEventSimpleResponseUseCase {
    /**
     * Each call builds a new use case on the RecordingRemoteDataSource resolved from the scope,
     * and the passed parameters are unused.
     */
    override fun invoke(scope: Scope, definitionParameters: DefinitionParameters) =
        DoProgramRecordingEventSimpleResponseUseCase(
            scope.get<RecordingRemoteDataSource>(),
        )
}
