/*
 * Builds an EpgChannelViewModel by resolving its single events use case from the Koin scope it is
 * given; the parameters holder is ignored.
 */
package com.galnevex.core

import com.galnevex.core.viewmodels.EpgChannelViewModel
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

object EpgChannelViewModelDefinition : Function2<Scope, DefinitionParameters, EpgChannelViewModel> {
    override fun invoke(scope: Scope, params: DefinitionParameters): EpgChannelViewModel {
        return EpgChannelViewModel(
            getEpgEventsUseCase = scope.get()
        )
    }
}
