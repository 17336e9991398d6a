/*
 * Gives Koin a factory for EnvironmentFragmentViewModel: invoke looks up four dependencies in the
 * scope by type and passes them to the constructor.
 */
package com.galnevex.core

import com.galnevex.common.domain.PreferenceService
import com.galnevex.core.usecases.ClearAllDBUseCase
import com.galnevex.core.usecases.GetEnvironmentUseCase
import com.galnevex.core.viewmodels.EnvironmentFragmentViewModel
import com.galnevex.network.cloud.DoLogoutUseCase

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

object EnvironmentFragmentViewModelDefinition : Function2<Scope, DefinitionParameters, EnvironmentFragmentViewModel> {
    override fun invoke(scope: Scope, params: DefinitionParameters): EnvironmentFragmentViewModel {
        // Arguments are positional, so their order must follow the constructor's parameter list,
        // and Koin's get throws when a type has no definition.
        return EnvironmentFragmentViewModel(scope.get<GetEnvironmentUseCase>(), scope.get<ClearAllDBUseCase>(), scope.get<DoLogoutUseCase>(), scope.get<PreferenceService>())
    }
}
