/*
 * Provides NotificationsApi to Koin. The Retrofit resolved from the scope turns the interface's
 * annotated methods into HTTP calls through a generated proxy.
 */
package com.galnevex.network.mediakind

import com.galnevex.network.mediakind.calls.NotificationsApi
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal object NotificationsApiFactory : (Scope, DefinitionParameters) -> NotificationsApi {
    override fun invoke(
            scope: Scope,
            params: DefinitionParameters,
    ): NotificationsApi {
        return scope.get<Retrofit>().create(
                NotificationsApi::class.java
        )
    }
}
