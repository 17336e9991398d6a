/*
 * Provides SettingsApi for Koin by resolving Retrofit from the scope and letting it generate an
 * implementation of the settings interface.
 */
package com.galnevex.network.mediakind

import com.galnevex.network.mediakind.calls.SettingsApi
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal object SettingsApiFactory : (Scope, DefinitionParameters) -> SettingsApi {
    override fun invoke(
            scope: Scope,
            params: DefinitionParameters,
    ): SettingsApi {
        return scope.get<Retrofit>().create(
                SettingsApi::class.java
        )
    }
}
