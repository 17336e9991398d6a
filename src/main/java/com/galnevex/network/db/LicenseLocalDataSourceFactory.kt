/*
 * Provides LicenseInterface to Koin, where the LicenseLocalDataSource it builds is given the
 * PlayableItemDao resolved from the scope, so it depends on that DAO being registered.
 */
package com.galnevex.network.db

import com.galnevex.network.db.dao.PlayableItemDao
import com.galnevex.network.db.datasource.LicenseInterface
import com.galnevex.network.db.datasource.LicenseLocalDataSource

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object LicenseLocalDataSourceFactory : (Scope, DefinitionParameters) -> LicenseInterface {
    override operator fun invoke(type: Scope, ctx: DefinitionParameters): LicenseInterface =
            LicenseLocalDataSource(type.get<PlayableItemDao>())
}
