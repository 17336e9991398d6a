/*
 * Supplies Koin with a function that builds a GetExtendedProgramUseCase from an
 * ExtraInfoRepository and a ValidateProgramCatchUp resolved in the calling scope.
 */
package com.galnevex.core

import com.galnevex.core.usecases.GetExtendedProgramUseCase
import com.galnevex.network.cloud.repository.ExtraInfoRepository
import com.galnevex.network.cloud.repository.ValidateProgramCatchUp
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object GetExtendedProgramUseCaseFactory : Lambda<GetExtendedProgramUseCase>(2),
        Function2<Scope, DefinitionParameters, GetExtendedProgramUseCase> {
    /**
     * Both are resolved with a null qualifier and null parameters and are passed in that order.
     * The definition parameters are not read.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetExtendedProgramUseCase =
            GetExtendedProgramUseCase(scope.get(ExtraInfoRepository::class, null, null), scope.get(ValidateProgramCatchUp::class, null, null))
}
