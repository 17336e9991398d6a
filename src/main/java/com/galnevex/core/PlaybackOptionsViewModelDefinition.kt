/*
 * Creates a PlaybackOptionsViewModel for Koin from two use cases taken from the caller's scope.
 */
package com.galnevex.core

import com.galnevex.core.usecases.GetConfigurationsUseCase
import com.galnevex.core.usecases.GetPlaybackOptionsSectionsUseCase
import com.galnevex.core.viewmodels.PlaybackOptionsViewModel

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

object PlaybackOptionsViewModelDefinition : Function2<Scope, DefinitionParameters, PlaybackOptionsViewModel> {
    override fun invoke(scope: Scope, params: DefinitionParameters): PlaybackOptionsViewModel {
        // Each invoke call constructs a new view model, and whether the two use cases are shared
        // instances depends on how they are registered in Koin.
        return PlaybackOptionsViewModel(scope.get<GetPlaybackOptionsSectionsUseCase>(), scope.get<GetConfigurationsUseCase>())
    }
}
