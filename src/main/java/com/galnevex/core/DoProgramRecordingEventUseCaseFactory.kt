/*
 * Builds a DoProgramRecordingEventUseCase for Koin using the RecordingRemoteDataSource resolved
 * from the scope, the same dependency the lock-event factory asks for.
 */
package com.galnevex.core

import com.galnevex.core.usecases.DoProgramRecordingEventUseCase
import com.galnevex.network.cloud.datasource.RecordingRemoteDataSource
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object DoProgramRecordingEventUseCaseFactory : (Scope, DefinitionParameters) -> DoProgramRecordingEventUseCase {
    /**
     * Parameters passed at injection time are not read; get throws if no RecordingRemoteDataSource
     * definition exists.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): DoProgramRecordingEventUseCase =
        DoProgramRecordingEventUseCase(
            scope.get<RecordingRemoteDataSource>(),
        )
}
