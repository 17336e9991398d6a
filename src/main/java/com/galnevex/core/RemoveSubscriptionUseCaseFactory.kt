/*
 * Supplies Koin with RemoveSubscriptionUseCase instances, each built from the
 * SubscriptionsRepository found in the scope doing the resolution.
 */
package com.galnevex.core

import com.galnevex.core.usecases.RemoveSubscriptionUseCase
import com.galnevex.network.cloud.repository.SubscriptionsRepository

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

object RemoveSubscriptionUseCaseFactory :
    Function2<Scope, DefinitionParameters, RemoveSubscriptionUseCase> {
    /**
     * Parameters given at injection are unused, and an unresolvable SubscriptionsRepository makes
     * scope.get throw.
     */
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): RemoveSubscriptionUseCase = RemoveSubscriptionUseCase(
        scope.get<SubscriptionsRepository>()
    )
}
