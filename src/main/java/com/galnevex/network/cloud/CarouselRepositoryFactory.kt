/*
 * Builds the carousel repository for Koin. The object's invoke has the shape of a Koin definition,
 * a Scope receiver plus parameters, so the object itself can be registered, and every call
 * resolves a local element store and a remote source from the scope.
 */
package com.galnevex.network.cloud

import com.galnevex.network.cloud.datasource.CarouselElementsRemoteDataSource
import com.galnevex.network.cloud.datasourceImpl.CarouselRepositoryImpl
import com.galnevex.network.cloud.repository.CarouselRepository
import com.galnevex.network.db.datasource.CarouselElementRepository
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object CarouselRepositoryFactory :
    Function2<Scope, DefinitionParameters, CarouselRepository> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): CarouselRepository {
        return CarouselRepositoryImpl(
            scope.get<CarouselElementRepository>(),
            scope.get<CarouselElementsRemoteDataSource>()

        )
    }
}
