/*
 * Supplies Koin with an AddNewRecordingUseCase, resolving its DvrRepository from the calling
 * scope.
 */
package com.galnevex.core

import com.galnevex.core.usecases.AddNewRecordingUseCase
import com.galnevex.network.cloud.repository.DvrRepository
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

object AddNewRecordingUseCaseFactory : (Scope, DefinitionParameters) -> AddNewRecordingUseCase {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): AddNewRecordingUseCase {
        // Each call builds a new use case, and Koin's get throws if no DvrRepository is bound.
        return AddNewRecordingUseCase(
            dvrRepository = scope.get<DvrRepository>()
        )
    }
}
