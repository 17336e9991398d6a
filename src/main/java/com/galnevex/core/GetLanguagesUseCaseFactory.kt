/*
 * Supplies Koin with a GetLanguagesUseCase that draws on both the settings repository and the
 * category paging repository, each resolved from the calling scope.
 */
package com.galnevex.core

import com.galnevex.core.usecases.GetLanguagesUseCase
import com.galnevex.network.cloud.repository.CategoryPagingRepository
import com.galnevex.network.cloud.repository.SettingsRepository
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

object GetLanguagesUseCaseFactory : (Scope, DefinitionParameters) -> GetLanguagesUseCase {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetLanguagesUseCase {
        // SettingsRepository is resolved first, and if either binding is missing Koin throws and
        // no use case is built.
        return GetLanguagesUseCase(
            settingsRepository = scope.get<SettingsRepository>(),
            categoryPagingRepository = scope.get<CategoryPagingRepository>()
        )
    }
}
