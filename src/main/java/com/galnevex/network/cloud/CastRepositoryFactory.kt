/*
 * Builds the cast repository for Koin by resolving its single remote data source from the
 * requesting scope and wrapping it in the implementation. Resolution fails with a Koin error if no
 * CastRemoteDataSource definition is registered.
 */
package com.galnevex.network.cloud

import com.galnevex.network.cloud.datasource.CastRemoteDataSource
import com.galnevex.network.cloud.datasourceImpl.CastRepositoryImpl
import com.galnevex.network.cloud.repository.CastRepository

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object CastRepositoryFactory : Function2<Scope, DefinitionParameters, CastRepository> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): CastRepository =
        CastRepositoryImpl(scope.get<CastRemoteDataSource>())
}
