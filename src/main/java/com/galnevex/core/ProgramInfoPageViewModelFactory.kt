/*
 * Wires ProgramInfoPageViewModel for Koin: invoke resolves thirteen use cases from the scope and
 * passes them straight to the constructor, without using definition parameters. Several of them
 * are also requested by other factories here, such as GetExtraInfoUseCase,
 * GetChannelScheduleUseCase and GetLiveInfoUseCase. Changing how those are registered therefore
 * affects more than this screen.
 */
package com.galnevex.core

import com.galnevex.core.usecases.AddContentToFavouritesUseCase
import com.galnevex.core.usecases.DeleteRecordUseCase
import com.galnevex.core.usecases.GetCastAndCrewUseCase
import com.galnevex.core.usecases.GetChannelScheduleUseCase
import com.galnevex.core.usecases.GetExtraInfoFolderUseCase
import com.galnevex.core.usecases.GetExtraInfoProgramUseCase
import com.galnevex.core.usecases.GetExtraInfoUseCase
import com.galnevex.core.usecases.GetLiveInfoUseCase
import com.galnevex.core.usecases.GetPlayingLicenseUseCase
import com.galnevex.core.usecases.GetProfileFavouriteUseCase
import com.galnevex.core.usecases.GetRecommendedVideoListUseCase
import com.galnevex.core.usecases.GetSeriesExtraInfoUseCase
import com.galnevex.core.usecases.RemoveContentFromFavouritesUseCase
import com.galnevex.core.viewmodels.infopages.ProgramInfoPageViewModel
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object ProgramInfoPageViewModelFactory : (Scope, DefinitionParameters) -> ProgramInfoPageViewModel {
    override fun invoke(scope: Scope, params: DefinitionParameters): ProgramInfoPageViewModel {
        // Arguments are positional and must stay in the constructor's order. The add and remove
        // favourites use cases and the four extra-info variants are separate types, so each lookup
        // returns whatever binding Koin holds for that exact type.
        return ProgramInfoPageViewModel(
            scope.get<GetProfileFavouriteUseCase>(),
            scope.get<GetRecommendedVideoListUseCase>(),
            scope.get<GetChannelScheduleUseCase>(),
            scope.get<GetPlayingLicenseUseCase>(),
            scope.get<AddContentToFavouritesUseCase>(),
            scope.get<RemoveContentFromFavouritesUseCase>(),
            scope.get<GetCastAndCrewUseCase>(),
            scope.get<GetExtraInfoUseCase>(),
            scope.get<GetSeriesExtraInfoUseCase>(),
            scope.get<GetExtraInfoProgramUseCase>(),
            scope.get<GetExtraInfoFolderUseCase>(),
            scope.get<DeleteRecordUseCase>(),
            scope.get<GetLiveInfoUseCase>(),
        )
    }
}
