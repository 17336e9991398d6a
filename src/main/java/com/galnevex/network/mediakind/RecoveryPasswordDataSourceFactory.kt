/*
 * Creates the recovery password data source from three dependencies resolved out of the Koin
 * scope.
 */
package com.galnevex.network.mediakind

import com.galnevex.network.cloud.datasource.RecoveryPasswordDataSource
import com.galnevex.network.mediakind.dataSourceImpl.RecoveryPasswordDataSourceImpl


import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object RecoveryPasswordDataSourceFactory : Function2<Scope, DefinitionParameters, RecoveryPasswordDataSource> {
    /**
     * The three get calls are positional, so Koin infers each requested type from the matching
     * constructor parameter.
     */
    override fun invoke(p1: Scope, p2: DefinitionParameters): RecoveryPasswordDataSource = RecoveryPasswordDataSourceImpl(
        p1.get(),
        p1.get(),
        p1.get()
    )
}
