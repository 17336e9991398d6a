/*
 * Produces a ConfigurationApi. invoke takes Retrofit from the Koin scope and returns the proxy
 * that create builds, so the base URL and converters come from that Retrofit.
 */
package com.galnevex.network.mediakind

import com.galnevex.network.mediakind.calls.ConfigurationApi
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal object ConfigurationApiDefinition : Function2<Scope, DefinitionParameters, ConfigurationApi> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): ConfigurationApi {
        val retrofit: Retrofit = p1.get()
        return retrofit.create(ConfigurationApi::class.java)
    }

}
