/*
 * Creates a ComposedFragmentViewModel for Koin, combining one value supplied by the caller with
 * six use cases and a configuration provider resolved from the scope. Unlike the other definitions
 * here, it reads the definition parameters, so callers must pass a MenuSectionTypes when they
 * request the view model.
 */
package com.galnevex.core

import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.common.domain.home.menu.MenuSectionTypes
import com.galnevex.core.usecases.GetBlocksElementsUseCase
import com.galnevex.core.usecases.GetChannelUseCase
import com.galnevex.core.usecases.GetLiveInfoUseCase
import com.galnevex.core.usecases.GetRailCategoryUseCase
import com.galnevex.core.usecases.GetSubscriptionsOfferUseCase
import com.galnevex.core.usecases.GetVodCardsUseCase
import com.galnevex.core.viewmodels.ComposedFragmentViewModel
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object ComposedFragmentViewModelDefinition : (Scope, DefinitionParameters) -> ComposedFragmentViewModel{
    /**
     * elementAt(0, ...) reads the first parameter as MenuSectionTypes, and it fails if none was
     * passed or the value has another type. Kotlin evaluates arguments left to right, so that
     * failure happens before any scope lookup.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ComposedFragmentViewModel = ComposedFragmentViewModel(
         parameters.elementAt<MenuSectionTypes>(0, MenuSectionTypes::class),
         scope.get<GetBlocksElementsUseCase>(),
         scope.get<GetSubscriptionsOfferUseCase>(),
         scope.get<GetVodCardsUseCase>(),
         scope.get<GetChannelUseCase>(),
         scope.get<GetRailCategoryUseCase>(),
         scope.get<GetLiveInfoUseCase>(),
         scope.get<ClientConfigurationProvider>(),
    )


}
