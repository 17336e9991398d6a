/*
 * Wraps a root-scope Koin lookup of Navigator in a no-argument function, which resolves it each
 * time it runs.
 */
package com.normevik.activities

import android.content.ComponentCallbacks
import com.galnevex.common.domain.Navigator
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class NavigatorInjector(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> Navigator? {
    override fun invoke(): Navigator? {
        // The optional qualifier and parameter factory are forwarded as given.
        return callbacks.getKoin().scopeRegistry.rootScope.get(Navigator::class, qualifier, parameters)

    }
}
