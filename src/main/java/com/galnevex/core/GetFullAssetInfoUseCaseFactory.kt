/*
 * Koin definition function that builds a GetFullAssetInfoUseCase from one dependency resolved in
 * the caller's scope.
 */
package com.galnevex.core

import com.galnevex.core.usecases.GetFullAssetInfoUseCase
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object GetFullAssetInfoUseCaseFactory :
    Function2<Scope, DefinitionParameters, GetFullAssetInfoUseCase> {
    /**
     * Each call constructs a new instance, and any parameters passed at lookup go unused.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetFullAssetInfoUseCase =
        GetFullAssetInfoUseCase(scope.get())
}
