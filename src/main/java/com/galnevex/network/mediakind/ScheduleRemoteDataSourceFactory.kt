/*
 * Supplies the schedule remote data source, mixing scope-resolved dependencies, including an EPG
 * use case from a separate library package, with a fixed client constant.
 */
package com.galnevex.network.mediakind

import com.example.kmmlibrarysample.network.usecases.live.GetEpgUseCase
import com.google.gson.Gson
import com.galnevex.common.domain.Client
import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.common.domain.PreferenceService
import com.galnevex.network.cloud.datasource.ScheduleRemoteDataSource
import com.galnevex.network.mediakind.calls.ChannelsApi
import com.galnevex.network.mediakind.dataSourceImpl.ScheduleRemoteDataSourceImpl
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object ScheduleRemoteDataSourceFactory:
    Function2<Scope, DefinitionParameters, ScheduleRemoteDataSource> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): ScheduleRemoteDataSource {
        // Client.MEDIAKIND is passed as a constant rather than resolved, so each instance built
        // here carries that value; the other five arguments come from the scope in constructor
        // order.
        return ScheduleRemoteDataSourceImpl(
            p1.get<ChannelsApi>(), p1.get<PreferenceService>(), Client.MEDIAKIND,
            p1.get<ClientConfigurationProvider>(), p1.get<GetEpgUseCase>(),
            p1.get<Gson>()
        )
    }
}
