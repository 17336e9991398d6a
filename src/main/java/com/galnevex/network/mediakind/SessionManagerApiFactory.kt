/*
 * Supplies SessionManagerApi to Koin. The Retrofit fetched from the scope generates the
 * implementation, and the lookup throws if Retrofit is not defined.
 */
package com.galnevex.network.mediakind

import com.galnevex.network.mediakind.calls.SessionManagerApi
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal object SessionManagerApiFactory : (Scope, DefinitionParameters) -> SessionManagerApi {
    override fun invoke(
            scope: Scope,
            params: DefinitionParameters,
    ): SessionManagerApi {
        return scope.get<Retrofit>().create(
                SessionManagerApi::class.java
        )
    }
}
