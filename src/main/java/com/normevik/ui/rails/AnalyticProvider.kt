/*
 * Supplies an IAnalytic on demand: each invoke asks the Koin root scope for it, so the lookup
 * happens at call time rather than when this object is built.
 */
package com.normevik.ui.rails

import android.content.ComponentCallbacks
import com.galnevex.common.domain.analytic.IAnalytic
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class AnalyticProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> IAnalytic {
    /**
     * A null qualifier or parameters factory is passed to Koin as null.
     */
    override fun invoke(): IAnalytic =
        callbacks.getKoin().scopeRegistry.rootScope.get(
            IAnalytic::class,
            qualifier,
            parameters
        )
}
