/*
 * Assembles an ExtraInfoAssetViewModel from thirteen dependencies, all taken from the Koin scope
 * handed to invoke. The object holds no state. Through the ParametersHolder alias it matches
 * Koin's definition signature. It returns a fresh view model on every call, so it can serve as a
 * factory definition.
 */
package com.galnevex.core

import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.core.usecases.GetChannelScheduleUseCase
import com.galnevex.core.usecases.GetChannelUseCase
import com.galnevex.core.usecases.GetExtraFolderInfoUseCase
import com.galnevex.core.usecases.GetExtraInfoFolderUseCase
import com.galnevex.core.usecases.GetExtraInfoOfVodGiftWithoutGlobalRatingListUseCase
import com.galnevex.core.usecases.GetExtraInfoProgramUseCase
import com.galnevex.core.usecases.GetExtraInfoUseCase
import com.galnevex.core.usecases.GetExtraInfoVodGiftUseCase
import com.galnevex.core.usecases.GetExtraInfoWithoutGlobalRatingListUseCase
import com.galnevex.core.usecases.GetFullAssetInfoUseCase
import com.galnevex.core.usecases.GetSeriesExtraInfoUseCase
import com.galnevex.core.usecases.GetSimpleProgramUseCase
import com.galnevex.core.viewmodels.ExtraInfoAssetViewModel

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object ExtraInfoAssetViewModelDefinition: (Scope, DefinitionParameters) -> ExtraInfoAssetViewModel {
    /**
     * Kotlin evaluates named arguments in the order they are written, so the use cases are
     * resolved from top to bottom. If any one of them has no definition in the scope, Koin's get
     * throws and no view model is built. Two parameter names differ from their types:
     * GetSeriesExtraInfoUseCase goes to getExtraInfoOfSeriesUseCase, and GetChannelScheduleUseCase
     * goes to epgEventsUseCase. Match arguments by type when adding or reordering them.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ExtraInfoAssetViewModel
        = ExtraInfoAssetViewModel(
            getExtraInfoUseCase = scope.get<GetExtraInfoUseCase>(),
            getExtraInfoOfSeriesUseCase = scope.get<GetSeriesExtraInfoUseCase>(),
            getExtraInfoProgramUseCase = scope.get<GetExtraInfoProgramUseCase>(),
            getExtraInfoFolderUseCase = scope.get<GetExtraInfoFolderUseCase>(),
            getExtraInfoVodGiftUseCase = scope.get<GetExtraInfoVodGiftUseCase>(),
            channelUseCase = scope.get<GetChannelUseCase>(),
            epgEventsUseCase = scope.get<GetChannelScheduleUseCase>(),
            getSimpleProgramUseCase = scope.get<GetSimpleProgramUseCase>(),
            getExtraInfoWithoutGlobalRatingListUseCase = scope.get<GetExtraInfoWithoutGlobalRatingListUseCase>(),
            getExtraInfoOfVodGiftWithoutGlobalRatingListUseCase = scope.get<GetExtraInfoOfVodGiftWithoutGlobalRatingListUseCase>(),
            getExtraFolderInfoUseCase = scope.get<GetExtraFolderInfoUseCase>(),
            getFullAssetInfoUseCase = scope.get<GetFullAssetInfoUseCase>(),
            clientConfigurationProvider = scope.get<ClientConfigurationProvider>()
        )
}
