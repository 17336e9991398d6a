/*
 * Builds the carousel-elements remote data source; as a Function2 of Scope and parameters, it fits
 * Koin's definition shape.
 */
package com.galnevex.network.mediakind

import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.network.cloud.datasource.CarouselElementsRemoteDataSource
import com.galnevex.network.mediakind.calls.MenuApi
import com.galnevex.network.mediakind.dataSourceImpl.CarouselElementsRemoteDataSourceImpl
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object CarouselElementsRemoteDataSourceFactory: Function2<Scope, DefinitionParameters, CarouselElementsRemoteDataSource> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): CarouselElementsRemoteDataSource {
        // Each call resolves the menu API and client configuration from the scope and returns a
        // new implementation.
        return CarouselElementsRemoteDataSourceImpl(p1.get<MenuApi>(), p1.get<ClientConfigurationProvider>())
    }
}
