/*
 * Supplies Koin with a function that builds a ReminderNotifiedUseCase from the scope's
 * RemindersRepository and PreferenceService.
 */
package com.galnevex.core

import com.galnevex.common.domain.PreferenceService
import com.galnevex.core.usecases.ReminderNotifiedUseCase
import com.galnevex.network.cloud.repository.RemindersRepository
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object ReminderNotifiedUseCaseFactory : Lambda<ReminderNotifiedUseCase>(2),
        Function2<Scope, DefinitionParameters, ReminderNotifiedUseCase> {
    /**
     * The two dependencies are passed positionally, repository first, each taken from its
     * unqualified definition. The parameters argument is ignored.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ReminderNotifiedUseCase =
            ReminderNotifiedUseCase(scope.get(RemindersRepository::class, null, null), scope.get(PreferenceService::class, null, null))
}
