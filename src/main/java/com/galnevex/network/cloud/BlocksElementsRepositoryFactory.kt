/*
 * Supplies a Koin definition that pairs the local blocks-elements interface with its remote data
 * source in one repository.
 */
package com.galnevex.network.cloud

import com.galnevex.network.cloud.datasource.BlocksElementsRemoteDataSource
import com.galnevex.network.cloud.datasourceImpl.BlocksElementsRepositoryImpl
import com.galnevex.network.cloud.repository.BlocksElementsRepository
import com.galnevex.network.db.datasource.BlocksElementsInterface
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object BlocksElementsRepositoryFactory : Function2<Scope, DefinitionParameters, BlocksElementsRepository> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): BlocksElementsRepository {
        // Arguments are resolved in order, local first, each from the default unqualified binding
        // of its type; a missing binding makes the lookup throw before the repository is built.
        return BlocksElementsRepositoryImpl(
            scope.get<BlocksElementsInterface>(null, null),
            scope.get<BlocksElementsRemoteDataSource>(null, null)
        )
    }
}
