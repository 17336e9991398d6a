/*
 * Gives Koin a VodApi built by the Retrofit resolved from the calling scope, which carries out the
 * interface's declared requests through a proxy.
 */
package com.galnevex.network.mediakind

import com.galnevex.network.mediakind.calls.VodApi
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal object VodApiFactory : (Scope, DefinitionParameters) -> VodApi {
    override fun invoke(
            scope: Scope,
            params: DefinitionParameters,
    ): VodApi {
        return scope.get<Retrofit>().create(
                VodApi::class.java
        )
    }
}
