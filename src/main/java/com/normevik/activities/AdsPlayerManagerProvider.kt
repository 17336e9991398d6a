/*
 * Looks up an AdsPlayerManager in Koin's root scope each time it is invoked. It passes the stored
 * qualifier and the optional parameter factory to that lookup.
 */
package com.normevik.activities

import android.content.ComponentCallbacks
import com.normevik.players.manager.AdsPlayerManager
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class AdsPlayerManagerProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val function: (() -> ParametersHolder)?
) : Function0<AdsPlayerManager> {
    override fun invoke(): AdsPlayerManager {
        // Nothing is cached here, so each invoke repeats the lookup.
        return callbacks.getKoin().scopeRegistry.rootScope.get(AdsPlayerManager::class, qualifier, function)
    }
}
