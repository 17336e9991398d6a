/*
 * Builds the ApiServiceDataSource implementation for Koin by resolving its three constructor
 * dependencies from the calling scope.
 */
package com.galnevex.network.mediakind

import com.galnevex.network.cloud.datasource.ApiServiceDataSource
import com.galnevex.network.mediakind.calls.ApiService
import com.galnevex.network.mediakind.dataSourceImpl.ApiServiceDataSourceImpl
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

/**
 * As a Function2 of Scope and parameters it matches Koin's definition function type, so the object
 * can be passed directly as a definition.
 */
object ApiServiceDataSourceFactory : Function2<Scope, DefinitionParameters, ApiServiceDataSource> {

    /**
     * Only the first lookup names its type; the other two are inferred from the constructor's
     * parameter types.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters): ApiServiceDataSource = ApiServiceDataSourceImpl(
        scope.get<ApiService>(),
        scope.get(),
        scope.get()
    )

}
