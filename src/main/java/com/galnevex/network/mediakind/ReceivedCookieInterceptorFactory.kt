/*
 * Builds ReceivedCookieInterceptor for the container, handing it the PreferenceService resolved
 * from the Koin scope each time the definition runs.
 */
package com.galnevex.network.mediakind

import com.galnevex.common.domain.PreferenceService
import com.galnevex.network.cloud.retrofit.ReceivedCookieInterceptor
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object ReceivedCookieInterceptorFactory : Function2<Scope, DefinitionParameters,
        ReceivedCookieInterceptor> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): ReceivedCookieInterceptor {
        return ReceivedCookieInterceptor(p1.get<PreferenceService>())
    }
}
