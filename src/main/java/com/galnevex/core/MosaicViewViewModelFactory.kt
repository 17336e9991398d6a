/*
 * Creates a MosaicViewViewModel by resolving twelve dependencies from a Koin scope each time it is
 * invoked. The caller-supplied definition parameters play no part. The object matches Koin's
 * (Scope, ParametersHolder) definition signature, so it can act directly as a definition body.
 */
package com.galnevex.core

import com.galnevex.common.domain.PreferenceService
import com.galnevex.core.usecases.ApplySortingAssetVodUseCase
import com.galnevex.core.usecases.GetAssetsSortingUseCase
import com.galnevex.core.usecases.GetAssociatedAssetsWithCastUseCase
import com.galnevex.core.usecases.GetDvrInfoUseCase
import com.galnevex.core.usecases.GetFiltersVodUseCase
import com.galnevex.core.usecases.GetFolderContentUseCase
import com.galnevex.core.usecases.GetJumpFiltersUseCase
import com.galnevex.core.usecases.GetLiveFiltersUseCase
import com.galnevex.core.usecases.GetLiveInfoUseCase
import com.galnevex.core.usecases.GetMosaicLiveFiltersUseCase
import com.galnevex.core.usecases.GetRailCategoryUseCase
import com.galnevex.core.viewmodels.mosaic.MosaicViewViewModel
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object MosaicViewViewModelFactory : (Scope, DefinitionParameters) -> MosaicViewViewModel {
    override fun invoke(scope: Scope, params: DefinitionParameters): MosaicViewViewModel {
        // Arguments are positional, so their order must follow the MosaicViewViewModel
        // constructor. Each type here is distinct, so a reordering shows up as a compile error
        // unless two constructor parameters accept the same type. Each get runs on every call, and
        // a missing registration makes Koin throw before the ViewModel is built.
        return MosaicViewViewModel(
            scope.get<GetRailCategoryUseCase>(),
            scope.get<GetAssetsSortingUseCase>(),
            scope.get<ApplySortingAssetVodUseCase>(),
            scope.get<GetFolderContentUseCase>(),
            scope.get<GetAssociatedAssetsWithCastUseCase>(),
            scope.get<GetFiltersVodUseCase>(),
            scope.get<GetDvrInfoUseCase>(),
            scope.get<PreferenceService>(),
            scope.get<GetMosaicLiveFiltersUseCase>(),
            scope.get<GetJumpFiltersUseCase>(),
            scope.get<GetLiveFiltersUseCase>(),
            scope.get<GetLiveInfoUseCase>(),
        )
    }
}
