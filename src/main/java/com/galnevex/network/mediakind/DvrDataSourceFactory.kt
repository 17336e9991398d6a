/*
 * Produces the DVR data source, resolving its Gson dependency from the Koin scope when invoked.
 */
package com.galnevex.network.mediakind

import com.galnevex.network.cloud.datasource.DvrDataSource
import com.galnevex.network.mediakind.dataSourceImpl.DvrDataSourceImpl


import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object DvrDataSourceFactory: Function2<Scope, DefinitionParameters, DvrDataSource> {
    /**
     * Each call constructs a new instance, so reuse depends on how this factory is registered.
     */
    override fun invoke(p1: Scope, p2: DefinitionParameters): DvrDataSource = DvrDataSourceImpl (
        gson = p1.get(),
    )
}
