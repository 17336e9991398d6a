/*
 * Builds a CreateProfileUseCase for Koin by resolving a ProfileRepository from the scope in which
 * the definition is being resolved.
 */
package com.galnevex.core

import com.galnevex.core.usecases.CreateProfileUseCase
import com.galnevex.network.cloud.repository.ProfileRepository
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object CreateProfileUseCaseFactory : (Scope, DefinitionParameters) -> CreateProfileUseCase {
    /**
     * The parameters are never read; a missing ProfileRepository definition makes get throw.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): CreateProfileUseCase =
        CreateProfileUseCase(
            scope.get<ProfileRepository>(),
        )
}
