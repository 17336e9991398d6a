/*
 * Gives Koin a way to build ProfileSelectorActivityViewModel. Each invoke resolves the
 * profile-list and set-profile use cases plus ProfileUtilProvider from the scope and constructs a
 * new instance.
 */
package com.galnevex.core

import com.galnevex.common.domain.ProfileUtilProvider
import com.galnevex.core.usecases.GetProfileListUseCase
import com.galnevex.core.usecases.SetProfileUseCase
import com.galnevex.core.viewmodels.ProfileSelectorActivityViewModel
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object ProfileSelectorActivityViewModelFactory :
    (Scope, DefinitionParameters) -> ProfileSelectorActivityViewModel {
    override fun invoke(scope: Scope, params: DefinitionParameters): ProfileSelectorActivityViewModel {
        // Parameters are unused. A missing binding for any of the three types makes Koin throw
        // here.
        return ProfileSelectorActivityViewModel(
            scope.get<GetProfileListUseCase>(),
            scope.get<SetProfileUseCase>(),
            scope.get<ProfileUtilProvider>(),
        )
    }
}
