/*
 * Looks up a ClientConfigurationProvider in Koin's root scope on every invoke. It uses the stored
 * qualifier and the optional parameter factory.
 */
package com.normevik.activities

import android.content.ComponentCallbacks
import com.galnevex.common.domain.ClientConfigurationProvider
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class ClientConfigurationProviderProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val function: (() -> ParametersHolder)?
) : Function0<ClientConfigurationProvider> {
    override fun invoke(): ClientConfigurationProvider {
        // The lookup is repeated on every call, so callers that need one fixed reference should
        // store the result.
        return callbacks.getKoin().scopeRegistry.rootScope.get(ClientConfigurationProvider::class, qualifier, function)
    }
}
