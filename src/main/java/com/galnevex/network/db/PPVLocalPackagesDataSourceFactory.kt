/*
 * Provides PPVLocalPackagesDataSource to Koin, choosing PPVLocalPackagesDataSourceImpl as the
 * concrete type and feeding it the PPVPlanDao looked up in the scope.
 */
package com.galnevex.network.db

import com.galnevex.network.db.dao.PPVPlanDao
import com.galnevex.network.db.datasource.PPVLocalPackagesDataSource
import com.galnevex.network.db.datasource.PPVLocalPackagesDataSourceImpl

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object PPVLocalPackagesDataSourceFactory :
        (Scope, DefinitionParameters) -> PPVLocalPackagesDataSource {
    /**
     * The DAO lookup happens at call time, so PPVPlanDao needs a definition reachable from this
     * scope.
     */
    override operator fun invoke(type: Scope, ctx: DefinitionParameters): PPVLocalPackagesDataSource =
        PPVLocalPackagesDataSourceImpl(type.get<PPVPlanDao>())
}
