/*
 * Supplies a Gson built by createGson for the MEDIAKIND client, with its configuration provider
 * resolved from the Koin scope.
 */
package com.galnevex.network.mediakind

import com.google.gson.Gson
import com.galnevex.common.domain.Client
import com.galnevex.network.mediakind.serializer.createGson


import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object MediakindGsonDefinition : Function2<Scope, DefinitionParameters, Gson> {
    /**
     * Parameters passed at lookup are ignored.
     */
    override fun invoke(p1: Scope, p2: DefinitionParameters): Gson = createGson(
        client = Client.MEDIAKIND,
        clientConfigurationProvider = p1.get()
    )
}
