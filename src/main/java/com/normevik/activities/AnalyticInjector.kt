/*
 * Resolves IAnalytic from Koin's root scope each time it is invoked, so it can be held as a lazy
 * provider function.
 */
package com.normevik.activities

import android.content.ComponentCallbacks
import com.galnevex.common.domain.analytic.IAnalytic
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class AnalyticInjector(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> IAnalytic? {
    override fun invoke(): IAnalytic? {
        // The qualifier and parameter factory given to the constructor pass straight to the
        // lookup.
        return callbacks.getKoin().scopeRegistry.rootScope.get(IAnalytic::class, qualifier, parameters)

    }
}
