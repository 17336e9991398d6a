/*
 * Supplies a Koin definition that builds the bookmark repository, whose only dependency is the
 * bookmark remote data source.
 */
package com.galnevex.network.cloud

import com.galnevex.network.cloud.datasource.BookmarkRemoteDataSource
import com.galnevex.network.cloud.datasourceImpl.BookmarkRepositoryImpl
import com.galnevex.network.cloud.repository.BookmarkRepository
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object BookmarkRepositoryFactory : Function2<Scope, DefinitionParameters, BookmarkRepository> {
    /**
     * The parameters holder is ignored, so callers that pass parameters get the same result as
     * callers that pass none.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): BookmarkRepository {
        return BookmarkRepositoryImpl(
            scope.get<BookmarkRemoteDataSource>(null, null)
        )
    }
}
