/*
 * Wires a SettingsFragmentViewModel from the profile, settings, preference, device-deletion,
 * logout and admin-check use cases plus ProfileUtilProvider, all resolved from the Koin scope
 * passed in. Unlike the other dependencies, the logout use case is imported from the network.cloud
 * package rather than core.usecases.
 */
package com.galnevex.core

import com.galnevex.common.domain.ProfileUtilProvider
import com.galnevex.core.usecases.CurrentProfileIsAdminUseCase
import com.galnevex.core.usecases.DeleteDevicesUseCase
import com.galnevex.core.usecases.GetProfileListUseCase
import com.galnevex.core.usecases.GetSettingsUseCase
import com.galnevex.core.usecases.SavePreferencesUseCase
import com.galnevex.core.usecases.SetProfileUseCase
import com.galnevex.core.viewmodels.SettingsFragmentViewModel
import com.galnevex.network.cloud.DoLogoutUseCase

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

/**
 * A stateless object whose function signature lets it stand as a Koin definition, returning a new
 * view model on each invoke. DoLogoutUseCase is passed as doLogoutUse and DeleteDevicesUseCase as
 * deleteDeviceUseCase, so argument names do not mirror type names exactly; match by type when
 * editing.
 */
internal object SettingsFragmentViewModelDefinition : (Scope, DefinitionParameters) -> SettingsFragmentViewModel {
    /**
     * logoutUseCaseAgain receives DoLogoutUseCase from com.galnevex.network.cloud. Definition
     * parameters are unused.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SettingsFragmentViewModel
            = SettingsFragmentViewModel(
        getProfileListUseCase = scope.get<GetProfileListUseCase>(),
        getSettingsUseCase = scope.get<GetSettingsUseCase>(),
        doLogoutUse = scope.get<DoLogoutUseCase>(),
        setProfileUseCase = scope.get<SetProfileUseCase>(),
        profileUtilProvider = scope.get<ProfileUtilProvider>(),
        savePreferencesUseCase = scope.get<SavePreferencesUseCase>(),
        deleteDeviceUseCase = scope.get<DeleteDevicesUseCase>(),
        currentProfileIsAdminUseCase = scope.get<CurrentProfileIsAdminUseCase>()
    )

}
