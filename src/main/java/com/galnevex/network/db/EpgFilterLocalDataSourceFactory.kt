/*
 * Builds the EPG filter data source for Koin: the EpgFilterDao is fetched from the scope on each
 * invoke and wrapped in a fresh EpgFilterLocalDataSource typed as EpgFilterInterface.
 */
package com.galnevex.network.db

import com.galnevex.network.db.dao.EpgFilterDao
import com.galnevex.network.db.datasource.EpgFilterInterface
import com.galnevex.network.db.datasource.EpgFilterLocalDataSource

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object EpgFilterLocalDataSourceFactory : (Scope, DefinitionParameters) -> EpgFilterInterface {
    override operator fun invoke(type: Scope, ctx: DefinitionParameters): EpgFilterInterface =
            EpgFilterLocalDataSource(type.get<EpgFilterDao>())
}
