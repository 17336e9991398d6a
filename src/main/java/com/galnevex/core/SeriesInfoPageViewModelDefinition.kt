/*
 * Creates a SeriesInfoPageViewModel from ten dependencies, each looked up in the Koin scope by the
 * type of its constructor parameter; nothing is passed in through the parameters holder.
 */
package com.galnevex.core

import com.galnevex.core.viewmodels.infopages.SeriesInfoPageViewModel
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

object SeriesInfoPageViewModelDefinition : Function2<Scope, DefinitionParameters, SeriesInfoPageViewModel> {
    override fun invoke(scope: Scope, params: DefinitionParameters): SeriesInfoPageViewModel {
        // These lookups carry no qualifier, so two parameters of the same type would receive the
        // same default definition from the scope.
        return SeriesInfoPageViewModel(
            getExtraInfoUseCase = scope.get(),
            getFullAssetInfoUseCase = scope.get(),
            getExtraInfoOfSeriesUseCase = scope.get(),
            getExtraInfoProgramUseCase = scope.get(),
            getExtraInfoFolderUseCase = scope.get(),
            getExtendedInfoUseCase = scope.get(),
            getSeasonsUseCase = scope.get(),
            deleteRecordUseCase = scope.get(),
            getUpcomingEventsUseCase = scope.get(),
            getLiveInfoUseCase = scope.get()
        )
    }
}
