/*
 * Supplies Koin with the profile remote data source, built from a single dependency that the scope
 * resolves.
 */
package com.galnevex.network.mediakind

import com.galnevex.network.cloud.datasource.ProfileRemoteDataSource
import com.galnevex.network.mediakind.dataSourceImpl.ProfileRemoteDataSourceImpl
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

object ProfileRemoteDataSourceFactory : Function2<Scope, DefinitionParameters, ProfileRemoteDataSource> {

    /**
     * The lookup runs each time Koin invokes this function.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters): ProfileRemoteDataSource = ProfileRemoteDataSourceImpl(
        scope.get()
    )

}
