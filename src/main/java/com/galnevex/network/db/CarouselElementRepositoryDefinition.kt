/*
 * Builds the carousel repository by wrapping the CarouselElementsDao, resolved from the same Koin
 * scope, in a CarouselElementLocalDataSource.
 */
package com.galnevex.network.db

import com.galnevex.network.db.dao.CarouselElementsDao
import com.galnevex.network.db.datasource.CarouselElementLocalDataSource
import com.galnevex.network.db.datasource.CarouselElementRepository
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object CarouselElementRepositoryDefinition : (Scope, DefinitionParameters) -> CarouselElementRepository
{
    override fun invoke(scope: Scope, parameters: DefinitionParameters): CarouselElementRepository {
        // dbModule registers this as a factory, so each injection gets a new data source around a
        // freshly resolved DAO.
        return CarouselElementLocalDataSource(scope.get<CarouselElementsDao>())
    }
}
