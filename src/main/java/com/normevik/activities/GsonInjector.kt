/*
 * Returns the Gson instance registered in Koin's root scope, resolved afresh on each invocation
 * rather than cached here.
 */
package com.normevik.activities

import android.content.ComponentCallbacks
import com.google.gson.Gson
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class GsonInjector(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> Gson? {
    override fun invoke(): Gson? {
        // The qualifier and parameters come from the constructor unchanged.
        return callbacks.getKoin().scopeRegistry.rootScope.get(Gson::class, qualifier, parameters)

    }
}
