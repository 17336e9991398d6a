/*
 * Assembles the VOD remote data source for Koin from the VOD and channel APIs, another
 * scope-resolved dependency, the fixed client value and a final resolved dependency.
 */
package com.galnevex.network.mediakind

import com.galnevex.common.domain.Client
import com.galnevex.network.cloud.datasource.VodRemoteDataSource
import com.galnevex.network.mediakind.calls.ChannelsApi
import com.galnevex.network.mediakind.calls.VodApi
import com.galnevex.network.mediakind.dataSourceImpl.VodRemoteDataSourceImpl
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

object VodRemoteDataSourceFactory : Function2<Scope, DefinitionParameters, VodRemoteDataSource> {

    override fun invoke(scope: Scope, params: DefinitionParameters): VodRemoteDataSource = VodRemoteDataSourceImpl(
        scope.get<VodApi>(),
            scope.get<ChannelsApi>(),
        scope.get(),
        Client.MEDIAKIND,
        scope.get()
    )

}
