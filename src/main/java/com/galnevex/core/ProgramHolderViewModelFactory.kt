/*
 * Koin definition object that constructs a ProgramHolderViewModel from three use cases, resolved
 * from the scope each time it is invoked.
 */
package com.galnevex.core

import com.galnevex.core.usecases.GetChannelScheduleUseCase
import com.galnevex.core.usecases.GetCurrentProgramsUseCase
import com.galnevex.core.usecases.GetExtraInfoUseCase
import com.galnevex.core.viewmodels.ProgramHolderViewModel
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object ProgramHolderViewModelFactory : (Scope, DefinitionParameters) -> ProgramHolderViewModel {
    override fun invoke(scope: Scope, params: DefinitionParameters): ProgramHolderViewModel {
        // Argument order follows the constructor: extra info, then channel schedule, then current
        // programs. Params is ignored, so callers cannot replace these dependencies through
        // definition parameters.
        return ProgramHolderViewModel(
            scope.get<GetExtraInfoUseCase>(),
            scope.get<GetChannelScheduleUseCase>(),
            scope.get<GetCurrentProgramsUseCase>()
        )
    }

}
