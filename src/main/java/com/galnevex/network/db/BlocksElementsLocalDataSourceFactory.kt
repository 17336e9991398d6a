/*
 * Builds the blocks-elements data source for Koin by resolving a BlocksElementsDao from the
 * calling scope and wrapping it in BlocksElementsLocalDataSource, exposed only as
 * BlocksElementsInterface.
 */
package com.galnevex.network.db

import com.galnevex.network.db.dao.BlocksElementsDao
import com.galnevex.network.db.datasource.BlocksElementsInterface
import com.galnevex.network.db.datasource.BlocksElementsLocalDataSource

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object BlocksElementsLocalDataSourceFactory :
        (Scope, DefinitionParameters) -> BlocksElementsInterface {
    override operator fun invoke(type: Scope, ctx: DefinitionParameters): BlocksElementsInterface =
        BlocksElementsLocalDataSource(type.get<BlocksElementsDao>())
}
