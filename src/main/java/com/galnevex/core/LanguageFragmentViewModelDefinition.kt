/*
 * Koin definition that builds a LanguageFragmentViewModel from four dependencies, each resolved by
 * type from the scope passed to invoke.
 */
package com.galnevex.core

import com.galnevex.common.domain.ProvideLocale
import com.galnevex.core.usecases.ClearDBUseCase
import com.galnevex.core.usecases.GetLanguagesUseCase
import com.galnevex.core.usecases.SetLanguageUseCase
import com.galnevex.core.viewmodels.LanguageFragmentViewModel

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

object LanguageFragmentViewModelDefinition : Function2<Scope, DefinitionParameters, LanguageFragmentViewModel> {
    override fun invoke(scope: Scope, params: DefinitionParameters): LanguageFragmentViewModel {
        // Every value comes from the scope and none from params, and a type with no registered
        // definition makes get throw.
        return LanguageFragmentViewModel(scope.get<GetLanguagesUseCase>(), scope.get<SetLanguageUseCase>(), scope.get<ProvideLocale>(), scope.get<ClearDBUseCase>())
    }
}
