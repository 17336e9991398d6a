/*
 * Provides RailsElementsInterface to Koin by binding it to RailsElementsInterfaceImpl, which is
 * constructed with the RailsDao resolved from the calling scope on each invoke.
 */
package com.galnevex.network.db

import com.galnevex.network.db.dao.RailsDao
import com.galnevex.network.db.datasource.RailsElementsInterface
import com.galnevex.network.db.datasource.RailsElementsInterfaceImpl

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object RailsElementsInterfaceFactory : (Scope, DefinitionParameters) -> RailsElementsInterface {
    override operator fun invoke(type: Scope, ctx: DefinitionParameters): RailsElementsInterface =
        RailsElementsInterfaceImpl(type.get<RailsDao>())
}
