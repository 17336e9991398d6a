/*
 * Produces a RecordingApi. Retrofit comes from the Koin scope, so this definition depends on a
 * Retrofit definition being available there first.
 */
package com.galnevex.network.mediakind

import com.galnevex.network.mediakind.calls.RecordingApi
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal object RecordingApiDefinition : Function2<Scope, DefinitionParameters, RecordingApi> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): RecordingApi {
        val retrofit: Retrofit = p1.get()
        return retrofit.create(RecordingApi::class.java)

    }

}
