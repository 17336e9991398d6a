/*
 * Builds SubscriptionOfferDataSourceImpl for Koin from SubscriptionsApi, ProvideLocale and
 * PreferenceService.
 */
package com.galnevex.network.mediakind

import com.galnevex.common.domain.PreferenceService
import com.galnevex.common.domain.ProvideLocale
import com.galnevex.network.cloud.datasource.SubscriptionOfferDataSource
import com.galnevex.network.mediakind.calls.SubscriptionsApi
import com.galnevex.network.mediakind.dataSourceImpl.SubscriptionOfferDataSourceImpl
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object SubscriptionOfferDataSourceDefinition :
    (Scope, DefinitionParameters) -> SubscriptionOfferDataSource {
    override fun invoke(factory: Scope, parameters: DefinitionParameters): SubscriptionOfferDataSource {
        val subscriptionsApi: SubscriptionsApi = factory.get()
        val provideLocale: ProvideLocale = factory.get()
        val preferenceService: PreferenceService = factory.get()
        // Arguments follow the order they are fetched in, which is also the constructor's order.
        // Unlike SubscriptionsRemoteDataSourceDefinition, no Client value is passed.
        return SubscriptionOfferDataSourceImpl(subscriptionsApi, provideLocale, preferenceService)
    }
}
