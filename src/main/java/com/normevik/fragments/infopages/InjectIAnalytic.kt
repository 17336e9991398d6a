/*
 * Resolves an IAnalytic from the root scope of the Koin instance reached through the given
 * component callbacks, forwarding the optional qualifier and parameter producer unchanged; every
 * invoke repeats this lookup.
 */
package com.normevik.fragments.infopages

import android.content.ComponentCallbacks
import com.galnevex.common.domain.analytic.IAnalytic
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class InjectIAnalytic(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> IAnalytic{
    override fun invoke(): IAnalytic {
        return callbacks.getKoin().scopeRegistry.rootScope.get(IAnalytic::class, qualifier, parameters)
    }
}
