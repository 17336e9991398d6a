/*
 * Supplies the parental-ratings remote data source. Unlike most factories here, it resolves no API
 * interface, only configuration, preferences and Gson.
 */
package com.galnevex.network.mediakind

import com.google.gson.Gson
import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.common.domain.PreferenceService
import com.galnevex.network.cloud.datasource.ParentalRatingsRemoteDataSource
import com.galnevex.network.mediakind.dataSourceImpl.ParentalRatingsRemoteDataSourceImpl
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object ParentalRatingsRemoteDataSourceFactory:
    Function2<Scope, DefinitionParameters, ParentalRatingsRemoteDataSource> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): ParentalRatingsRemoteDataSource {
        // The dependencies are resolved from the scope on each call and passed by position in the
        // listed order.
        return ParentalRatingsRemoteDataSourceImpl(
            p1.get<ClientConfigurationProvider>(), p1.get<PreferenceService>(), p1.get<Gson>()
        )
    }
}
