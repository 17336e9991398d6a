/*
 * Builds an ActivityBaseViewModel for Koin by resolving its two use cases from the given scope;
 * being a Function2 object, it can be passed wherever Koin expects a definition lambda.
 */
package com.galnevex.core

import com.galnevex.core.usecases.ClearChannelsUseCase
import com.galnevex.core.viewmodels.ActivityBaseViewModel
import com.galnevex.network.cloud.DoLogoutUseCase

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

object ActivityBaseViewModelDefinition : Function2<Scope, DefinitionParameters, ActivityBaseViewModel> {
    override fun invoke(scope: Scope, params: DefinitionParameters): ActivityBaseViewModel {
        return ActivityBaseViewModel(scope.get<ClearChannelsUseCase>(), scope.get<DoLogoutUseCase>())
    }
}
