/*
 * Supplies Koin with a function that builds a GetCurrentReminderProgram from the channel, program
 * and reminders repositories found in the calling scope.
 */
package com.galnevex.core

import com.galnevex.core.usecases.GetCurrentReminderProgram
import com.galnevex.network.cloud.repository.ChannelRepository
import com.galnevex.network.cloud.repository.ProgramRepository
import com.galnevex.network.cloud.repository.RemindersRepository
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object GetCurrentReminderProgramFactory : Lambda<GetCurrentReminderProgram>(2),
        Function2<Scope, DefinitionParameters, GetCurrentReminderProgram> {
    /**
     * The repositories are passed positionally in that order, each resolved without qualifier or
     * parameters. Resolution fails inside Koin if any of the three is unregistered.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetCurrentReminderProgram =
            GetCurrentReminderProgram(scope.get(ChannelRepository::class, null, null), scope.get(ProgramRepository::class, null, null), scope.get(RemindersRepository::class, null, null))
}
