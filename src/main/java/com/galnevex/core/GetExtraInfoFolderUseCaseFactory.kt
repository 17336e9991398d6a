/*
 * Produces a GetExtraInfoFolderUseCase from the ExtraInfoRepository registered in the scope and
 * ignores any definition parameters.
 */
package com.galnevex.core

import com.galnevex.core.usecases.GetExtraInfoFolderUseCase
import com.galnevex.network.cloud.repository.ExtraInfoRepository

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object GetExtraInfoFolderUseCaseFactory: Function2<Scope, DefinitionParameters, GetExtraInfoFolderUseCase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetExtraInfoFolderUseCase {
        // A missing ExtraInfoRepository definition makes Scope.get throw, so this factory either
        // returns a use case or fails.
        return GetExtraInfoFolderUseCase(extraInfoRepository = scope.get<ExtraInfoRepository>())
    }

}
