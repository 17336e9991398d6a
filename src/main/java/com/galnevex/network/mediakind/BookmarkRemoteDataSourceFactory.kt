/*
 * Assembles the bookmark remote data source for Koin from three scope-resolved dependencies and a
 * fixed client value.
 */
package com.galnevex.network.mediakind

import com.galnevex.common.domain.Client
import com.galnevex.network.cloud.datasource.BookmarkRemoteDataSource
import com.galnevex.network.mediakind.dataSourceImpl.BookmarkRemoteDataSourceImpl
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

object BookmarkRemoteDataSourceFactory : Function2<Scope, DefinitionParameters, BookmarkRemoteDataSource> {

    override fun invoke(scope: Scope, params: DefinitionParameters): BookmarkRemoteDataSource = BookmarkRemoteDataSourceImpl(
        scope.get(),
        scope.get(),
        Client.MEDIAKIND,
        scope.get()
    )

}
