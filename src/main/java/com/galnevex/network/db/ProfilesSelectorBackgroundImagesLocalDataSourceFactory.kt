/*
 * Builds the data source for profile-selector background images. It resolves BlocksElementsDao,
 * the same DAO type the blocks-elements factory uses, rather than a DAO of its own.
 */
package com.galnevex.network.db

import com.galnevex.network.db.dao.BlocksElementsDao
import com.galnevex.network.db.datasource.ProfilesSelectorBackgroundImagesInterface
import com.galnevex.network.db.datasource.ProfilesSelectorBackgroundImagesLocalDataSource

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object ProfilesSelectorBackgroundImagesLocalDataSourceFactory :
        (Scope, DefinitionParameters) -> ProfilesSelectorBackgroundImagesInterface {
    /**
     * Returns the source only as ProfilesSelectorBackgroundImagesInterface, which keeps the
     * concrete class out of callers' view.
     */
    override operator fun invoke(
        type: Scope,
        ctx: DefinitionParameters
    ): ProfilesSelectorBackgroundImagesInterface =
        ProfilesSelectorBackgroundImagesLocalDataSource(type.get<BlocksElementsDao>())
}
