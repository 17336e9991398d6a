/*
 * Supplies Koin with a GetDvrConfigUseCase, backed by the DvrRepository resolved from the calling
 * scope.
 */
package com.galnevex.core

import com.galnevex.core.usecases.GetDvrConfigUseCase
import com.galnevex.network.cloud.repository.DvrRepository
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

object GetDvrConfigUseCaseFactory : (Scope, DefinitionParameters) -> GetDvrConfigUseCase {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetDvrConfigUseCase {
        // The repository is looked up on each invoke, so the result follows whatever DvrRepository
        // the scope resolves then.
        return GetDvrConfigUseCase(
            dvrRepository = scope.get<DvrRepository>()
        )
    }
}
