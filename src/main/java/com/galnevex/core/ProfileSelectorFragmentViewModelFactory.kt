/*
 * Builds ProfileSelectorFragmentViewModel for Koin from five scope lookups. It shares the
 * profile-list, set-profile and ProfileUtilProvider dependencies with the activity-level profile
 * factory, and adds the rails cache helper and preference-saving use cases.
 */
package com.galnevex.core

import com.galnevex.common.domain.ProfileUtilProvider
import com.galnevex.core.usecases.GetProfileListUseCase
import com.galnevex.core.usecases.GetRailsCacheHelperUseCase
import com.galnevex.core.usecases.SavePreferencesUseCase
import com.galnevex.core.usecases.SetProfileUseCase
import com.galnevex.core.viewmodels.ProfileSelectorFragmentViewModel
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object ProfileSelectorFragmentViewModelFactory :
    (Scope, DefinitionParameters) -> ProfileSelectorFragmentViewModel {
    override fun invoke(scope: Scope, params: DefinitionParameters): ProfileSelectorFragmentViewModel {
        // Kotlin evaluates these lookups left to right in constructor order. The first
        // unregistered type stops the build with a Koin exception, and later lookups are never
        // attempted. The definition parameters are never read.
        return ProfileSelectorFragmentViewModel(
            scope.get<GetProfileListUseCase>(),
            scope.get<SetProfileUseCase>(),
            scope.get<ProfileUtilProvider>(),
            scope.get<GetRailsCacheHelperUseCase>(),
            scope.get<SavePreferencesUseCase>()
        )
    }
}
