/*
 * Builds VodFragmentViewModel for Koin from the VOD filter and category use cases plus
 * PreferenceService, all looked up in the scope on every invoke.
 */
package com.galnevex.core

import com.galnevex.common.domain.PreferenceService
import com.galnevex.core.usecases.GetCategoriesVodUseCase
import com.galnevex.core.usecases.GetFiltersVodUseCase
import com.galnevex.core.viewmodels.videoclub.VodFragmentViewModel
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object VodFragmentViewModelFactory : (Scope, DefinitionParameters) -> VodFragmentViewModel {
    override fun invoke(scope: Scope, params: DefinitionParameters): VodFragmentViewModel {
        // The constructor expects filters, then categories, then preferences. GetFiltersVodUseCase
        // and PreferenceService are also requested by the mosaic factory.
        return VodFragmentViewModel(
            scope.get<GetFiltersVodUseCase>(),
            scope.get<GetCategoriesVodUseCase>(),
            scope.get<PreferenceService>()
        )
    }
}
