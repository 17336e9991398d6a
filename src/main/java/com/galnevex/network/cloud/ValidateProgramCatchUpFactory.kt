/*
 * Produces the program catch-up validator for Koin by constructing its implementation with no
 * arguments, so no other definition has to be registered for it to resolve.
 */
package com.galnevex.network.cloud

import com.galnevex.network.cloud.datasourceImpl.ValidateProgramCatchUpImpl
import com.galnevex.network.cloud.repository.ValidateProgramCatchUp

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object ValidateProgramCatchUpFactory :
    Function2<Scope, DefinitionParameters, ValidateProgramCatchUp> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ValidateProgramCatchUp =
        ValidateProgramCatchUpImpl()

}
