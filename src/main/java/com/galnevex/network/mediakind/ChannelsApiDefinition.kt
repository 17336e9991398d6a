/*
 * Produces a ChannelsApi by resolving Retrofit from the Koin scope and calling create, whose proxy
 * turns each annotated interface method into an HTTP call.
 */
package com.galnevex.network.mediakind

import com.galnevex.network.mediakind.calls.ChannelsApi
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal object ChannelsApiDefinition : Function2<Scope, DefinitionParameters, ChannelsApi> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): ChannelsApi {
        val retrofit: Retrofit = p1.get()
        return retrofit.create(ChannelsApi::class.java)
    }

}
