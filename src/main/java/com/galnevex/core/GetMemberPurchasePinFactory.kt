/*
 * Supplies Koin with a GetMemberPurchasePinUseCase whose one dependency, LoginRepository, is
 * resolved from the requesting scope. The definition parameters are ignored.
 */
package com.galnevex.core

import com.galnevex.core.usecases.GetMemberPurchasePinUseCase
import com.galnevex.network.cloud.repository.LoginRepository

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object GetMemberPurchasePinFactory :
    Function2<Scope, DefinitionParameters, GetMemberPurchasePinUseCase> {
    /**
     * A new use case is built on every invocation.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetMemberPurchasePinUseCase =
        GetMemberPurchasePinUseCase(
            scope.get<LoginRepository>(),
        )
}
