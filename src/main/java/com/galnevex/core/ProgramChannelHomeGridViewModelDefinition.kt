/*
 * Koin definition for ProgramChannelHomeGridViewModel, where invoke resolves three use cases from
 * the scope and passes them in constructor order.
 */
package com.galnevex.core

import com.galnevex.core.usecases.GetChannelEventUseCase
import com.galnevex.core.usecases.GetCurrentProgramsUseCase
import com.galnevex.core.usecases.GetExtraInfoUseCase
import com.galnevex.core.viewmodels.ProgramChannelHomeGridViewModel

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

object ProgramChannelHomeGridViewModelDefinition : Function2<Scope, DefinitionParameters, ProgramChannelHomeGridViewModel> {
    override fun invoke(scope: Scope, params: DefinitionParameters): ProgramChannelHomeGridViewModel {
        // GetExtraInfoUseCase, GetChannelEventUseCase and GetCurrentProgramsUseCase go in this
        // order to match the constructor's positional parameters, and they are resolved again on
        // every invoke.
        return ProgramChannelHomeGridViewModel(
            scope.get<GetExtraInfoUseCase>(),
            scope.get<GetChannelEventUseCase>(),
            scope.get<GetCurrentProgramsUseCase>()
        )
    }
}
