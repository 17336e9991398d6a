/*
 * Builds a ChooseProductActivityViewModel from a Koin scope. Its shape matches Koin's definition
 * lambda, so it can serve as that lambda.
 */
package com.galnevex.core

import com.galnevex.core.usecases.PostDevicesBranUseCase
import com.galnevex.core.viewmodels.ChooseProductActivityViewModel
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object ChooseProductActivityViewModelFactory : (Scope, DefinitionParameters) -> ChooseProductActivityViewModel {
    override fun invoke(scope: Scope, params: DefinitionParameters): ChooseProductActivityViewModel {
        // The definition parameters are ignored. The single dependency comes from the scope, and
        // Koin throws if no PostDevicesBranUseCase is registered there.
        return ChooseProductActivityViewModel(scope.get<PostDevicesBranUseCase>())
    }
}
