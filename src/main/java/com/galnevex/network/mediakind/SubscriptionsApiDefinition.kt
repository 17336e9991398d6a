/*
 * Produces a SubscriptionsApi by resolving Retrofit from the Koin scope and returning the proxy
 * that create generates, so it shares that Retrofit's configuration.
 */
package com.galnevex.network.mediakind

import com.galnevex.network.mediakind.calls.SubscriptionsApi
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal object SubscriptionsApiDefinition : Function2<Scope, DefinitionParameters, SubscriptionsApi> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): SubscriptionsApi {
        val retrofit: Retrofit = p1.get()
        return retrofit.create(SubscriptionsApi::class.java)
    }

}
