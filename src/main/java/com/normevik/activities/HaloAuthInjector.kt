/*
 * Provides the HaloAuthInterface binding from Koin's root scope as a function object, and does the
 * lookup only when invoked.
 */
package com.normevik.activities

import android.content.ComponentCallbacks
import com.galnevex.common.domain.authentication.HaloAuthInterface
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class HaloAuthInjector(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> HaloAuthInterface? {
    override fun invoke(): HaloAuthInterface? {
        // No result is stored, so every call repeats the root-scope lookup.
        return callbacks.getKoin().scopeRegistry.rootScope.get(HaloAuthInterface::class, qualifier, parameters)

    }
}
