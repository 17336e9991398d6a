/*
 * Koin-style definition that produces a RailsToMosaicViewModel whose only dependency,
 * GetServicePlanItemsUseCase, comes from the supplied scope.
 */
package com.galnevex.core

import com.galnevex.core.usecases.GetServicePlanItemsUseCase
import com.galnevex.core.viewmodels.railsFragmentViewModel.RailsToMosaicViewModel

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object RailsToMosaicViewModelDefinition: (Scope, DefinitionParameters) -> RailsToMosaicViewModel{
    /**
     * Ignores parameters and builds a new view model on each call.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): RailsToMosaicViewModel
            = RailsToMosaicViewModel(
        getServicePlanItemsUseCase = scope.get<GetServicePlanItemsUseCase>()
    )
}
