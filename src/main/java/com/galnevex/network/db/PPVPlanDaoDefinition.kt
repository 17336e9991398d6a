/*
 * Koin definition that provides the PPVPlanDao through the AppDataBase accessor getRPPVDao,
 * resolved from the same scope per request.
 */
package com.galnevex.network.db

import com.galnevex.network.db.dao.PPVPlanDao
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object PPVPlanDaoDefinition : (Scope, DefinitionParameters) -> PPVPlanDao
{
    override fun invoke(scope: Scope, parameters: DefinitionParameters): PPVPlanDao {
        return scope.get<AppDataBase>().getRPPVDao()
    }
}
