/*
 * Koin definition function that builds a GetExtraFolderInfoUseCase from the scope it is given.
 */
package com.galnevex.core

import com.galnevex.core.usecases.GetExtraFolderInfoUseCase
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object GetExtraFolderInfoUseCaseFactory :
    Function2<Scope, DefinitionParameters, GetExtraFolderInfoUseCase> {
    /**
     * The parameters are ignored, and scope.get() infers the type to fetch from the constructor
     * argument.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetExtraFolderInfoUseCase =
        GetExtraFolderInfoUseCase(scope.get())
}
