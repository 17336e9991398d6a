/*
 * Exposes LogoutApi to Koin by having the Retrofit resolved from the scope generate an
 * implementation of the interface, so logout calls use that instance's configuration.
 */
package com.galnevex.network.mediakind

import com.galnevex.network.mediakind.calls.LogoutApi
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal object LogoutApiFactory : (Scope, DefinitionParameters) -> LogoutApi {
    override fun invoke(
            scope: Scope,
            params: DefinitionParameters,
    ): LogoutApi {
        return scope.get<Retrofit>().create(
                LogoutApi::class.java
        )
    }
}
