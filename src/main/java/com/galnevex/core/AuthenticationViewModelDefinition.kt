/*
 * Supplies Koin with a function that constructs AuthenticationViewModel from four dependencies
 * looked up by type in the calling scope, ignoring any definition parameters.
 */
package com.galnevex.core

import com.galnevex.common.domain.PreferenceService
import com.galnevex.core.usecases.GetConfigurationUseCase
import com.galnevex.core.usecases.SilentAuthenticationUseCase
import com.galnevex.core.viewmodels.AuthenticationViewModel
import com.galnevex.network.cloud.utils.DeviceUtilsInterface
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object AuthenticationViewModelDefinition : (Scope, DefinitionParameters) -> AuthenticationViewModel{
    /**
     * If any of the four types has no definition visible from this scope, Koin throws and no view
     * model is made.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): AuthenticationViewModel = AuthenticationViewModel(
         scope.get<GetConfigurationUseCase>(),
         scope.get<SilentAuthenticationUseCase>(),
         scope.get<DeviceUtilsInterface>(),
         scope.get<PreferenceService>(),
    )


}
