/*
 * Returns RTLUtilsInterface from Koin's root scope on demand, doing the lookup at call time rather
 * than at construction.
 */
package com.normevik.activities

import android.content.ComponentCallbacks
import com.galnevex.common.domain.RTLUtilsInterface
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class RTLUtilsInjector(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> RTLUtilsInterface? {
    override fun invoke(): RTLUtilsInterface? {
        // Only the root scope is searched; the qualifier and parameters come from the constructor.
        return callbacks.getKoin().scopeRegistry.rootScope.get(RTLUtilsInterface::class, qualifier, parameters)

    }
}
