/*
 * Wraps construction of ProfilesSelectorBackgroundImagesViewModel, whose only dependency, the
 * background images use case, is resolved from the Koin scope.
 */
package com.galnevex.core

import com.galnevex.core.usecases.GetProfilesSelectorBackgroundImagesUseCase
import com.galnevex.core.viewmodels.ProfilesSelectorBackgroundImagesViewModel

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object ProfilesSelectorBackgroundImagesViewModelFactory :
    Function2<Scope, DefinitionParameters, ProfilesSelectorBackgroundImagesViewModel> {
    override fun invoke(
        scope: Scope,
        it: DefinitionParameters
    ): ProfilesSelectorBackgroundImagesViewModel {
        // A new view model is built on each call, while whether the use case instance is shared
        // depends on how its own definition is scoped.
        return ProfilesSelectorBackgroundImagesViewModel(
            getProfilesSelectorBackgroundImagesUseCase = scope.get<GetProfilesSelectorBackgroundImagesUseCase>(),
        )
    }
}
