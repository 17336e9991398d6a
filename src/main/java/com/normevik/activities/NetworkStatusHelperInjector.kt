/*
 * Obtains NetworkStatusHelper from Koin's root scope on demand; the component callbacks serve only
 * to reach the Koin instance.
 */
package com.normevik.activities

import android.content.ComponentCallbacks
import com.normevik.connection.NetworkStatusHelper
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class NetworkStatusHelperInjector(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> NetworkStatusHelper? {
    override fun invoke(): NetworkStatusHelper? {
        // Any qualifier or parameter factory supplied at construction is forwarded to this lookup.
        return callbacks.getKoin().scopeRegistry.rootScope.get(NetworkStatusHelper::class, qualifier, parameters)

    }
}
