/*
 * Builds the channel implementation of AssetRemoteDataSource for Koin. It wires the channel and
 * subscription APIs, several scope-resolved services and a fixed client value into the
 * constructor.
 */
package com.galnevex.network.mediakind

import com.galnevex.common.domain.Client
import com.galnevex.network.cloud.datasource.AssetRemoteDataSource
import com.galnevex.network.mediakind.calls.ChannelsApi
import com.galnevex.network.mediakind.calls.SubscriptionsApi
import com.galnevex.network.mediakind.dataSourceImpl.ChannelRemoteDataSourceImpl
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Declared to produce AssetRemoteDataSource, so the channel implementation is exposed only through
 * that interface type.
 */
object ChannelRemoteDataSourceFactory : Function2<Scope, DefinitionParameters, AssetRemoteDataSource> {

    override fun invoke(scope: Scope, params: DefinitionParameters): AssetRemoteDataSource = ChannelRemoteDataSourceImpl(
        scope.get<ChannelsApi>(),
        scope.get<SubscriptionsApi>(),
        scope.get(),      // pref
        scope.get(),      // device repo
        scope.get(),      // config
        scope.get(),      // broadcast
        scope.get(),      // provide locale
        Client.MEDIAKIND,
        scope.get(),      // gson
        scope.get()
    )

}
