/*
 * Koin-style factory that builds a ChannelPackageSubscriptionViewModel from its single dependency,
 * GetPackagesOfChannel, found in the supplied scope.
 */
package com.galnevex.core

import com.galnevex.core.usecases.GetPackagesOfChannel
import com.galnevex.core.viewmodels.ChannelPackageSubscriptionViewModel

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object ChannelPackageSubscriptionViewModelDefinition : (Scope, DefinitionParameters) -> ChannelPackageSubscriptionViewModel {
    /**
     * The resolved GetPackagesOfChannel is passed as subscriptionsOfferUseCase, and the caller's
     * parameters are not read.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ChannelPackageSubscriptionViewModel =
        ChannelPackageSubscriptionViewModel(
            subscriptionsOfferUseCase = scope.get<GetPackagesOfChannel>()
        )
}
