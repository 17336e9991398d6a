/*
 * Supplies Koin with a DeleteRecordUseCase backed by the DvrRepository resolved from the calling
 * scope.
 */
package com.galnevex.core

import com.galnevex.core.usecases.DeleteRecordUseCase
import com.galnevex.network.cloud.repository.DvrRepository
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Implementing the (Scope, ParametersHolder) function type lets this singleton object stand in for
 * a definition lambda.
 */
object DeleteRecordUseCaseFactory : (Scope, DefinitionParameters) -> DeleteRecordUseCase {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): DeleteRecordUseCase {
        return DeleteRecordUseCase(
            dvrRepository = scope.get<DvrRepository>()
        )
    }
}
