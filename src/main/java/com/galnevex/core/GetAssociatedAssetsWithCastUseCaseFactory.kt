/*
 * Builds a GetAssociatedAssetsWithCastUseCase over the CastRepository that Koin resolves from the
 * scope passed in.
 */
package com.galnevex.core

import com.galnevex.core.usecases.GetAssociatedAssetsWithCastUseCase
import com.galnevex.network.cloud.repository.CastRepository
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

@Suppress("ClassName")
private object GetAssociatedAssetsWithCastUseCaseFactory: Function2<Scope, DefinitionParameters, GetAssociatedAssetsWithCastUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ): com.galnevex.core.usecases.GetAssociatedAssetsWithCastUseCase {
        // scope.get resolves by its reified type argument, so the repository has to be registered
        // as CastRepository, or bound to that type, for the lookup to succeed.
        return com.galnevex.core.usecases.GetAssociatedAssetsWithCastUseCase(
            scope.get<CastRepository>(),
        )
    }
}
