/*
 * Produces the SubscriptionsRemoteDataSource for Koin. It gathers the subscriptions API, client
 * configuration, LicenseRepository, locale provider and preferences from the scope, and fixes the
 * client to MEDIAKIND.
 */
package com.galnevex.network.mediakind

import com.galnevex.common.domain.Client
import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.common.domain.PreferenceService
import com.galnevex.common.domain.ProvideLocale
import com.galnevex.network.cloud.datasource.SubscriptionsRemoteDataSource
import com.galnevex.network.cloud.repository.LicenseRepository
import com.galnevex.network.mediakind.calls.SubscriptionsApi
import com.galnevex.network.mediakind.dataSourceImpl.SubscriptionsRemoteDataSourceImpl
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object SubscriptionsRemoteDataSourceDefinition :
    (Scope, DefinitionParameters) -> SubscriptionsRemoteDataSource {

    override fun invoke(factory: Scope, parameters: DefinitionParameters): SubscriptionsRemoteDataSource {

        // The fetch order differs from the argument order. Only the constructor call below decides
        // which value goes where.
        val subscriptionsApi: SubscriptionsApi = factory.get()
        val provider : ClientConfigurationProvider = factory.get()
        val licenseRepository : LicenseRepository = factory.get()
        val localProvider: ProvideLocale = factory.get()
        val preferenceService : PreferenceService = factory.get()

        // The provider and license repository lead, the API comes third, and the constant
        // Client.MEDIAKIND goes last. The extra-info and favourites definitions place the client
        // elsewhere.
        return SubscriptionsRemoteDataSourceImpl(
            provider,
            licenseRepository,
            subscriptionsApi,
            localProvider,
            preferenceService,
            Client.MEDIAKIND
        )

    }

}
