/*
 * Constructs RemoveDevicesActivityViewModel for Koin from GetDevicesUseCase, DeleteDevicesUseCase
 * and PostDeviceUseCase, each resolved by type from the scope.
 */
package com.galnevex.core

import com.galnevex.core.usecases.DeleteDevicesUseCase
import com.galnevex.core.usecases.GetDevicesUseCase
import com.galnevex.core.usecases.PostDeviceUseCase
import com.galnevex.core.viewmodels.RemoveDevicesActivityViewModel
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Implementing the (Scope, parameters) function type matches Koin's definition signature, so the
 * object can be registered where a lambda would be; each call produces a new view model.
 */
internal object RemoveDevicesActivityViewModelDefinition : (Scope, DefinitionParameters) -> RemoveDevicesActivityViewModel{
    override fun invoke(scope: Scope, parameters: DefinitionParameters): RemoveDevicesActivityViewModel = RemoveDevicesActivityViewModel(
         scope.get<GetDevicesUseCase>(),
         scope.get<DeleteDevicesUseCase>(),
         scope.get<PostDeviceUseCase>(),
    )


}
