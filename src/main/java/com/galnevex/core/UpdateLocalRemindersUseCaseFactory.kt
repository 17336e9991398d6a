/*
 * Supplies Koin with a function that builds an UpdateLocalRemindersUseCase around the scope's
 * RemindersRepository.
 */
package com.galnevex.core

import com.galnevex.core.usecases.UpdateLocalRemindersUseCase
import com.galnevex.network.cloud.repository.RemindersRepository
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object UpdateLocalRemindersUseCaseFactory : Lambda<UpdateLocalRemindersUseCase>(2),
        Function2<Scope, DefinitionParameters, UpdateLocalRemindersUseCase> {
    /**
     * The unqualified RemindersRepository is resolved without parameters and wrapped in a new use
     * case. Caller parameters are dropped.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): UpdateLocalRemindersUseCase =
            UpdateLocalRemindersUseCase(scope.get(RemindersRepository::class, null, null))
}
