/*
 * Creates the license repository from two dependencies resolved out of the Koin scope.
 */
package com.galnevex.network.mediakind

import com.galnevex.network.cloud.repository.LicenseRepository
import com.galnevex.network.mediakind.dataSourceImpl.LicenseRepositoryImpl


import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object LicenseRepositoryFactory : Function2<Scope, DefinitionParameters, LicenseRepository> {
    /**
     * Both arguments are positional, so Koin infers each type from the constructor parameter in
     * that slot.
     */
    override fun invoke(p1: Scope, p2: DefinitionParameters): LicenseRepository = LicenseRepositoryImpl(
        p1.get(),
        p1.get()
    )
}
