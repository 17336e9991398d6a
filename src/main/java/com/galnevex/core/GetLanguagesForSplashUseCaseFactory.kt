/*
 * Builds a GetLanguagesForSplashUseCase for Koin from two repositories resolved out of the same
 * scope: settings and category paging.
 */
package com.galnevex.core

import com.galnevex.core.usecases.GetLanguagesForSplashUseCase
import com.galnevex.network.cloud.repository.CategoryPagingRepository
import com.galnevex.network.cloud.repository.SettingsRepository

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object GetLanguagesForSplashUseCaseFactory : (Scope, DefinitionParameters) -> GetLanguagesForSplashUseCase {
  /**
   * Arguments resolve left to right, so a missing SettingsRepository makes scope.get throw before
   * CategoryPagingRepository is looked up.
   */
  override fun invoke(scope: Scope, parameters: DefinitionParameters) =
    GetLanguagesForSplashUseCase(scope.get<SettingsRepository>(),scope.get<CategoryPagingRepository>())
}
