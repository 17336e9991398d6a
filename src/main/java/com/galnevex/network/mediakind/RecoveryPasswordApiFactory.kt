/*
 * Provides RecoveryPasswordApi for Koin. Retrofit, looked up in the scope, creates a proxy whose
 * methods perform the HTTP requests declared on the interface.
 */
package com.galnevex.network.mediakind

import com.galnevex.network.mediakind.calls.RecoveryPasswordApi
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal object RecoveryPasswordApiFactory : (Scope, DefinitionParameters) -> RecoveryPasswordApi {
    override fun invoke(
            scope: Scope,
            params: DefinitionParameters,
    ): RecoveryPasswordApi {
        return scope.get<Retrofit>().create(
                RecoveryPasswordApi::class.java
        )
    }
}
