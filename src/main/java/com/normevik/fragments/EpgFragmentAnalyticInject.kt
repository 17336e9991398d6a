/*
 * Resolves the IAnalytic instance on demand from the root scope of the Koin container reached
 * through the given ComponentCallbacks.
 */
package com.normevik.fragments

import android.content.ComponentCallbacks
import com.galnevex.common.domain.analytic.IAnalytic
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class EpgFragmentAnalyticInject(
    private val callback: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> IAnalytic {
    override fun invoke(): IAnalytic {
        // A lookup runs on each invoke, forwarding the optional qualifier and parameter producer
        // unchanged.
        return callback.getKoin().scopeRegistry.rootScope.get<IAnalytic>(
            qualifier = qualifier,
            parameters = parameters,
        )
    }
}
