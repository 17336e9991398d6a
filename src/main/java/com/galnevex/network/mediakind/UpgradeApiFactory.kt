/*
 * Creates UpgradeApi for Koin through the scope's Retrofit instance, which implements the
 * interface as a proxy that turns each declared method into a request.
 */
package com.galnevex.network.mediakind

import com.galnevex.network.mediakind.calls.UpgradeApi
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal object UpgradeApiFactory : (Scope, DefinitionParameters) -> UpgradeApi {
    override fun invoke(
            scope: Scope,
            params: DefinitionParameters,
    ): UpgradeApi {
        return scope.get<Retrofit>().create(
                UpgradeApi::class.java
        )
    }
}
