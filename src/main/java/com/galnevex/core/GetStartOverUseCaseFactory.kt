/*
 * Supplies Koin with a function that builds a GetStartOverUseCase around the scope's
 * ProgramRepository.
 */
package com.galnevex.core

import com.galnevex.core.usecases.GetStartOverUseCase
import com.galnevex.network.cloud.repository.ProgramRepository
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object GetStartOverUseCaseFactory : Lambda<GetStartOverUseCase>(2),
        Function2<Scope, DefinitionParameters, GetStartOverUseCase> {
    /**
     * A new use case is built on each call from the unqualified ProgramRepository. The parameters
     * argument is unused.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetStartOverUseCase =
            GetStartOverUseCase(scope.get(ProgramRepository::class, null, null))
}
