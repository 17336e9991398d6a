/*
 * Builds a RailsViewModel for one menu section. The section type comes from the definition
 * parameters supplied by the caller. The remaining fourteen collaborators are resolved by type
 * from the Koin scope.
 */
package com.galnevex.core

import com.galnevex.common.domain.home.menu.MenuSectionTypes
import com.galnevex.common.domain.styles.ResourceProvider
import com.galnevex.core.usecases.DoRegisterEventUseCase
import com.galnevex.core.usecases.GetBannersUseCase
import com.galnevex.core.usecases.GetChannelsWithFavouritesUseCase
import com.galnevex.core.usecases.GetDynamicHubsUseCase
import com.galnevex.core.usecases.GetFiltersRailsUseCase
import com.galnevex.core.usecases.GetHubRailsElementsUseCase
import com.galnevex.core.usecases.GetKidsElementsUseCase
import com.galnevex.core.usecases.GetLiveInfoUseCase
import com.galnevex.core.usecases.GetRailCategoryUseCase
import com.galnevex.core.usecases.GetRailsElementsUseCase
import com.galnevex.core.usecases.GetRecordingsUseCase
import com.galnevex.core.usecases.RefreshBlocksElementsUseCase
import com.galnevex.core.viewmodels.RailsViewModel

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object RailsViewModelFactory : Function2<Scope, DefinitionParameters, RailsViewModel> {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): RailsViewModel {
        // The caller must pass a MenuSectionTypes as the first parameter, for example
        // parametersOf(type). elementAt takes index 0 as that class and fails if no value was
        // passed at that index.
        val type: MenuSectionTypes = parameters.elementAt(0, MenuSectionTypes::class)

        // Arguments are positional, so their order must match the constructor's parameter order
        // exactly. UserInstalledAppsInterface resolves without an import because it belongs to the
        // com.galnevex.core package.
        return RailsViewModel(
            type,
            scope.get<GetRailCategoryUseCase>(),
            scope.get<UserInstalledAppsInterface>(),
            scope.get<GetChannelsWithFavouritesUseCase>(),
            scope.get<GetRailsElementsUseCase>(),
            scope.get<GetBannersUseCase>(),
            scope.get<RefreshBlocksElementsUseCase>(),
            scope.get<GetRecordingsUseCase>(),
            scope.get<ResourceProvider>(),
            scope.get<DoRegisterEventUseCase>(),
            scope.get<GetFiltersRailsUseCase>(),
            scope.get<GetKidsElementsUseCase>(),
            scope.get<GetDynamicHubsUseCase>(),
            scope.get<GetHubRailsElementsUseCase>(),
            scope.get<GetLiveInfoUseCase>(),
        )
    }
}
