/*
 * Koin definition that constructs a VideoAdsViewModel from GetLiveAdUseCase and then
 * GetAdInfoUseCase, each resolved by type from the scope given to invoke.
 */
package com.galnevex.core

import com.galnevex.core.usecases.GetAdInfoUseCase
import com.galnevex.core.usecases.GetLiveAdUseCase
import com.galnevex.core.viewmodels.VideoAdsViewModel

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

object VideoAdsViewModelDefinition : Function2<Scope, DefinitionParameters, VideoAdsViewModel> {
    override fun invoke(scope: Scope, params: DefinitionParameters): VideoAdsViewModel {
        return VideoAdsViewModel(scope.get<GetLiveAdUseCase>(), scope.get<GetAdInfoUseCase>())
    }
}
