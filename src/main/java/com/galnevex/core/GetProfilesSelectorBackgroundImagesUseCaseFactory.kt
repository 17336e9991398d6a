/*
 * Builds a GetProfilesSelectorBackgroundImagesUseCase for Koin by resolving its single dependency,
 * a ProfilesSelectorBackgroundImagesRepository, from the scope in which the definition is
 * resolved.
 */
package com.galnevex.core

import com.galnevex.core.usecases.GetProfilesSelectorBackgroundImagesUseCase
import com.galnevex.network.cloud.repository.ProfilesSelectorBackgroundImagesRepository
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object GetProfilesSelectorBackgroundImagesUseCaseFactory : (Scope, DefinitionParameters) -> GetProfilesSelectorBackgroundImagesUseCase {
    /**
     * The parameters are ignored, so the use case is wired solely from the scope; get throws if
     * the repository definition is missing.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetProfilesSelectorBackgroundImagesUseCase =
        GetProfilesSelectorBackgroundImagesUseCase(
            scope.get<ProfilesSelectorBackgroundImagesRepository>(),
        )
}
