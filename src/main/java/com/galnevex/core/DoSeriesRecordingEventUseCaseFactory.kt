/*
 * Koin definition function that produces a DoSeriesRecordingEventUseCase backed by a
 * RecordingRemoteDataSource, which it resolves directly rather than through a repository like most
 * sibling factories.
 */
package com.galnevex.core

import com.galnevex.core.usecases.DoSeriesRecordingEventUseCase
import com.galnevex.network.cloud.datasource.RecordingRemoteDataSource

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

object DoSeriesRecordingEventUseCaseFactory:
        Function2<Scope, DefinitionParameters, DoSeriesRecordingEventUseCase> {
    /**
     * Resolution failure for RecordingRemoteDataSource surfaces as a Koin exception from
     * scope.get; parameters are not read.
     */
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): DoSeriesRecordingEventUseCase = DoSeriesRecordingEventUseCase(
        scope.get<RecordingRemoteDataSource>()
    )
}
