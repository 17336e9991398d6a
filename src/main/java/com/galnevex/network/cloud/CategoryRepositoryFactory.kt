/*
 * Supplies Koin with a category repository built from a local category store, a remote data
 * source, the preference service and the channel repository, each pulled from the calling scope by
 * its type.
 */
package com.galnevex.network.cloud

import com.galnevex.common.domain.PreferenceService
import com.galnevex.network.cloud.datasource.CategoryRemoteDataSource
import com.galnevex.network.cloud.datasourceImpl.CategoryRepositoryImpl
import com.galnevex.network.cloud.repository.CategoryRepository
import com.galnevex.network.cloud.repository.ChannelRepository
import com.galnevex.network.db.datasource.CategoryLocalInterface

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object CategoryRepositoryFactory : Function2<Scope, DefinitionParameters, CategoryRepository> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): CategoryRepository =
        CategoryRepositoryImpl(
            scope.get<CategoryLocalInterface>(),
            scope.get<CategoryRemoteDataSource>(),
            scope.get<PreferenceService>(),
            scope.get<ChannelRepository>()
        )
}
