/*
 * Supplies Koin with an UpdateCurrentUTCDate that needs no dependencies, so neither the scope nor
 * the definition parameters are used.
 */
package com.galnevex.core

import com.galnevex.core.usecases.UpdateCurrentUTCDate

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object UpdateCurrentUTCDateFactory :
    Function2<Scope, DefinitionParameters, UpdateCurrentUTCDate> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): UpdateCurrentUTCDate =
        UpdateCurrentUTCDate()

}
