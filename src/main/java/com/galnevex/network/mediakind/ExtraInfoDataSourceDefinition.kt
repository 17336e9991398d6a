/*
 * Supplies Koin with an ExtraInfoDataSource backed by ExtraInfoRemoteDataSourceImpl. It is fed the
 * channels and subscriptions APIs, PreferenceService and Gson from the scope.
 */
package com.galnevex.network.mediakind

import com.google.gson.Gson
import com.galnevex.common.domain.Client
import com.galnevex.common.domain.PreferenceService
import com.galnevex.network.cloud.datasource.ExtraInfoDataSource
import com.galnevex.network.mediakind.calls.ChannelsApi
import com.galnevex.network.mediakind.calls.SubscriptionsApi
import com.galnevex.network.mediakind.dataSourceImpl.ExtraInfoRemoteDataSourceImpl
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object ExtraInfoDataSourceDefinition :
    (Scope, DefinitionParameters) -> ExtraInfoDataSource {
    override fun invoke(factory: Scope, parameters: DefinitionParameters): ExtraInfoDataSource {
        val channelsApi: ChannelsApi = factory.get()
        val subscriptionsApi: SubscriptionsApi = factory.get()
        val preferenceService : PreferenceService = factory.get()
        val gson : Gson = factory.get()
        // Client.MEDIAKIND is fixed here rather than resolved, so every instance built by this
        // definition targets that client. The arguments are positional and follow the
        // constructor's order, with the client value in third place.
        return ExtraInfoRemoteDataSourceImpl(
            channelsApi,
            subscriptionsApi,
            Client.MEDIAKIND,
            preferenceService,
            gson
        )
    }
}
