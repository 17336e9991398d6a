/*
 * Builds the cookie-adding interceptor for Koin by resolving the PreferenceService from the
 * calling scope and handing it to AddCookieInterceptorImpl.
 */
package com.galnevex.network.mediakind

import com.galnevex.common.domain.PreferenceService
import com.galnevex.network.cloud.retrofit.AddCookieInterceptor
import com.galnevex.network.mediakind.interceptor.AddCookieInterceptorImpl
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

internal object AddCookieInterceptorFactory :
        (Scope, DefinitionParameters) -> AddCookieInterceptor {
    override fun invoke(scope: Scope, params: DefinitionParameters): AddCookieInterceptor {
        // A new interceptor is built on each invocation, and the lookup throws if no
        // PreferenceService is defined.
        return AddCookieInterceptorImpl(prefs = scope.get<PreferenceService>())
    }
}
