/*
 * Creates the subscription offer repository around one data source resolved from the Koin scope;
 * the object holds no state and builds a fresh repository on every invoke.
 */
package com.galnevex.network.cloud

import com.galnevex.network.cloud.datasource.SubscriptionOfferDataSource
import com.galnevex.network.cloud.datasourceImpl.SubscriptionsOfferRepositoryImpl
import com.galnevex.network.cloud.repository.SubscriptionOfferRepository
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object SubscriptionsOfferRepositoryFactory :
    Function2<Scope, DefinitionParameters, SubscriptionOfferRepository> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SubscriptionOfferRepository {
        return SubscriptionsOfferRepositoryImpl(scope.get<SubscriptionOfferDataSource>())
    }
}
