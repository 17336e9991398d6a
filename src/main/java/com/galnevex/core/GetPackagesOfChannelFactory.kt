/*
 * Supplies Koin with a GetPackagesOfChannel instance built from the SubscriptionOfferRepository in
 * the requesting scope. The definition parameters are unused.
 */
package com.galnevex.core

import com.galnevex.core.usecases.GetPackagesOfChannel
import com.galnevex.network.cloud.repository.SubscriptionOfferRepository

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object GetPackagesOfChannelFactory :
    Function2<Scope, DefinitionParameters, GetPackagesOfChannel> {
    /**
     * Resolution throws if SubscriptionOfferRepository has no reachable definition.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetPackagesOfChannel =
        GetPackagesOfChannel(
            scope.get<SubscriptionOfferRepository>(),
        )
}
