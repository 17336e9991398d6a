/*
 * Builds the login remote data source implementation for Koin, resolving all six constructor
 * dependencies from the current scope by parameter type.
 */
package com.galnevex.network.mediakind

import com.galnevex.network.cloud.datasource.LoginRemoteDataSource
import com.galnevex.network.mediakind.dataSourceImpl.LoginRemoteDataSourceImpl
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

object LoginRemoteDataSourceFactory : Function2<Scope, DefinitionParameters, LoginRemoteDataSource> {

    /**
     * The result is returned as the LoginRemoteDataSource interface, so callers receive only that
     * type.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters): LoginRemoteDataSource = LoginRemoteDataSourceImpl(
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get()
    )

}
