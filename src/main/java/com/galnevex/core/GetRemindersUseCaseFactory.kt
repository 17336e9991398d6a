/*
 * Supplies Koin with a function that builds a GetRemindersUseCase around the scope's
 * RemindersRepository.
 */
package com.galnevex.core

import com.galnevex.core.usecases.GetRemindersUseCase
import com.galnevex.network.cloud.repository.RemindersRepository
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object GetRemindersUseCaseFactory : Lambda<GetRemindersUseCase>(2),
        Function2<Scope, DefinitionParameters, GetRemindersUseCase> {
    /**
     * The repository is looked up without qualifier or parameters, and the incoming parameters are
     * ignored.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetRemindersUseCase =
            GetRemindersUseCase(scope.get(RemindersRepository::class, null, null))
}
