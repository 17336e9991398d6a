/*
 * Supplies Koin with a function that builds an UpdateRemindersUseCase from the scope's
 * RemindersRepository and PreferenceService.
 */
package com.galnevex.core

import com.galnevex.common.domain.PreferenceService
import com.galnevex.core.usecases.UpdateRemindersUseCase
import com.galnevex.network.cloud.repository.RemindersRepository
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object UpdateRemindersUseCaseFactory : Lambda<UpdateRemindersUseCase>(2),
        Function2<Scope, DefinitionParameters, UpdateRemindersUseCase> {
    /**
     * The dependencies go in positionally, repository then preferences, each resolved unqualified
     * and without parameters. A missing definition makes Koin throw.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): UpdateRemindersUseCase =
            UpdateRemindersUseCase(scope.get(RemindersRepository::class, null, null), scope.get(PreferenceService::class, null, null))
}
