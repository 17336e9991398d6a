/*
 * Supplies Koin with a DeleteAccountUseCase whose profile access comes from the ProfileRepository
 * bound in the calling scope.
 */
package com.galnevex.core

import com.galnevex.core.usecases.DeleteAccountUseCase
import com.galnevex.network.cloud.repository.ProfileRepository
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

object DeleteAccountUseCaseFactory : (Scope, DefinitionParameters) -> DeleteAccountUseCase {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): DeleteAccountUseCase {
        // The lookup runs on every invoke, so the use case gets whatever ProfileRepository the
        // scope resolves at that moment.
        return DeleteAccountUseCase(
            profilesRepository = scope.get<ProfileRepository>()
        )
    }
}
