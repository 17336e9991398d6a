/*
 * Constructs InfoChapterActivityViewModel for Koin from three use cases resolved in the supplied
 * scope.
 */
package com.galnevex.core

import com.galnevex.core.usecases.GetBookmarkUseCase
import com.galnevex.core.usecases.GetExtraInfoUseCase
import com.galnevex.core.usecases.GetLiveInfoUseCase
import com.galnevex.core.viewmodels.InfoChapterActivityViewModel
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object InfoChapterActivityViewModelDefinition : (Scope, DefinitionParameters) -> InfoChapterActivityViewModel {
    /**
     * Arguments are evaluated left to right, so a missing GetBookmarkUseCase definition stops
     * resolution before the other two lookups run.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): InfoChapterActivityViewModel = InfoChapterActivityViewModel(
         scope.get<GetBookmarkUseCase>(),
         scope.get<GetLiveInfoUseCase>(),
         scope.get<GetExtraInfoUseCase>()
    )


}
