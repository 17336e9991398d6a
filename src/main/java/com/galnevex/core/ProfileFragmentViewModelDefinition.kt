/*
 * Koin definition that assembles a ProfileFragmentViewModel entirely from scope lookups and
 * ignores params.
 */
package com.galnevex.core

import com.galnevex.core.viewmodels.ProfileFragmentViewModel
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

object ProfileFragmentViewModelDefinition : Function2<Scope, DefinitionParameters, ProfileFragmentViewModel> {
    override fun invoke(scope: Scope, params: DefinitionParameters): ProfileFragmentViewModel {
        // Eleven dependencies resolve one by one in the written order. Each scope.get() takes its
        // type from the matching constructor parameter, so changing a parameter's type changes
        // which binding is fetched, and the first missing binding aborts construction.
        return ProfileFragmentViewModel(
            getProfileListUseCase = scope.get(),
            getAvatarsUseCase = scope.get(),
            getProfileUseCase = scope.get(),
            getSelectedParentalRatingUseCase = scope.get(),
            getParentalRatingUseCase = scope.get(),
            updateProfileUseCase = scope.get(),
            deleteProfileUseCase = scope.get(),
            createProfileUseCase = scope.get(),
            checkProfileTypeUseCase = scope.get(),
            preferenceService = scope.get(),
            profileUtilProvider = scope.get()
        )
    }
}
