/*
 * Supplies LicenseApi to Koin by having the scope's Retrofit generate a proxy for the interface;
 * no request is sent until one of its methods is called.
 */
package com.galnevex.network.mediakind

import com.galnevex.network.mediakind.calls.LicenseApi
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal object LicenseApiFactory : (Scope, DefinitionParameters) -> LicenseApi {
    override fun invoke(
            scope: Scope,
            params: DefinitionParameters,
    ): LicenseApi {
        return scope.get<Retrofit>().create(
                LicenseApi::class.java
        )
    }
}
