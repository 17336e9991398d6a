/*
 * Builds a DeleteAllRecordingUseCase that takes the remote recording data source straight from the
 * Koin scope, rather than going through a repository.
 */
package com.galnevex.core

import com.galnevex.core.usecases.DeleteAllRecordingUseCase
import com.galnevex.network.cloud.datasource.RecordingRemoteDataSource
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

@Suppress("ClassName")
private object DeleteAllRecordingUseCaseFactory: Function2<Scope, DefinitionParameters, DeleteAllRecordingUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ): com.galnevex.core.usecases.DeleteAllRecordingUseCase {
        // The data source must be resolvable from the scope passed in; otherwise Koin throws
        // before the constructor is ever called.
        return com.galnevex.core.usecases.DeleteAllRecordingUseCase(
            scope.get<RecordingRemoteDataSource>(),
        )
    }
}
