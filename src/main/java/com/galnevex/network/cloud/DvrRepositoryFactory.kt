/*
 * Provides Koin with a DVR repository whose only dependency, the DVR data source, is resolved from
 * the scope each time this factory is invoked.
 */
package com.galnevex.network.cloud

import com.galnevex.network.cloud.datasource.DvrDataSource
import com.galnevex.network.cloud.datasourceImpl.DvrRepositoryImpl
import com.galnevex.network.cloud.repository.DvrRepository

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object DvrRepositoryFactory : Function2<Scope, DefinitionParameters, DvrRepository> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): DvrRepository =
        DvrRepositoryImpl(dvrDataSource = scope.get<DvrDataSource>())
}
