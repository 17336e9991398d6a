/*
 * Koin definition that builds a SystemInfoViewModel, whose only dependency, GetAccountInfoUseCase,
 * is fetched from the scope each time invoke runs.
 */
package com.galnevex.core

import com.galnevex.core.viewmodels.setting.SystemInfoViewModel
import com.galnevex.network.cloud.GetAccountInfoUseCase

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

object SystemInfoViewModelDefinition : Function2<Scope, DefinitionParameters, SystemInfoViewModel> {
    override fun invoke(scope: Scope, params: DefinitionParameters): SystemInfoViewModel {
        return SystemInfoViewModel(
            scope.get<GetAccountInfoUseCase>()
        )
    }
}
