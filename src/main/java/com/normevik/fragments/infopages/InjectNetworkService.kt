/*
 * Resolves a NetworkService from the root scope of the Koin instance reached through the given
 * component callbacks, with the optional qualifier and parameter producer passed as given; each
 * invoke looks it up again.
 */
package com.normevik.fragments.infopages

import android.content.ComponentCallbacks
import com.normevik.platform.NetworkService
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class InjectNetworkService(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> NetworkService{
    override fun invoke(): NetworkService {
        return callbacks.getKoin().scopeRegistry.rootScope.get(NetworkService::class, qualifier, parameters)
    }
}
