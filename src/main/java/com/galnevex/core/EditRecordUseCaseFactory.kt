/*
 * Supplies Koin with an EditRecordUseCase, taking the DvrRepository binding from the scope it is
 * invoked in.
 */
package com.galnevex.core

import com.galnevex.core.usecases.EditRecordUseCase
import com.galnevex.network.cloud.repository.DvrRepository
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

object EditRecordUseCaseFactory : (Scope, DefinitionParameters) -> EditRecordUseCase {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): EditRecordUseCase {
        // Koin's get throws before construction when DvrRepository has no definition.
        return EditRecordUseCase(
            dvrRepository = scope.get<DvrRepository>()
        )
    }
}
