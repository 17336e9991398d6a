/*
 * Builds an EpgViewModel by pulling all nineteen constructor dependencies out of the Koin scope
 * passed in. The parameters argument is never read, so every input must already be registered
 * where that scope can see it.
 */
package com.galnevex.core

import com.galnevex.core.viewmodels.EpgViewModel
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

object EpgViewModelDefinition : Function2<Scope, DefinitionParameters, EpgViewModel> {
    override fun invoke(scope: Scope, params: DefinitionParameters): EpgViewModel {
        // Each scope.get() infers the type to look up from its named parameter. Arguments resolve
        // in the written order, and the first type with no definition makes Koin throw, so no view
        // model is built.
        return EpgViewModel(
            getDaysUseCase = scope.get(),
            getChannelUseCase = scope.get(),
            getHoursUseCase = scope.get(),
            getPlayingLicenseUseCase = scope.get(),
            getLiveInfoUseCase = scope.get(),
            getMosaicLiveFiltersUseCase = scope.get(),
            getLiveFiltersUseCase = scope.get(),
            getJumpFiltersUseCase = scope.get(),
            preferenceService = scope.get(),
            doProgramRecordingEventUseCase = scope.get(),
            doSeriesRecordingEventUseCase = scope.get(),
            deleteRecordingEvent = scope.get(),
            getRecordingsUseCase = scope.get(),
            deleteRecordUseCase = scope.get(),
            getCombinedProgramInfoUseCase = scope.get(),
            getChannelsWithFavouritesUseCase = scope.get(),
            addContentToFavouritesUseCase = scope.get(),
            removeContentFromFavouritesUseCase = scope.get(),
            clientConfigurationProvider = scope.get()
        )
    }
}
