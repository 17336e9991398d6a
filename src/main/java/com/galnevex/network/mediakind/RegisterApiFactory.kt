/*
 * Builds RegisterApi for Koin using the Retrofit from the calling scope, resolved the same way as
 * in the other API factories in this package.
 */
package com.galnevex.network.mediakind

import com.galnevex.network.mediakind.calls.RegisterApi
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal object RegisterApiFactory : (Scope, DefinitionParameters) -> RegisterApi {
    override fun invoke(
            scope: Scope,
            params: DefinitionParameters,
    ): RegisterApi {
        return scope.get<Retrofit>().create(
                RegisterApi::class.java
        )
    }
}
