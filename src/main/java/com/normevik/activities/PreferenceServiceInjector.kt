/*
 * Resolves PreferenceService from the root Koin scope whenever it is invoked, acting as a deferred
 * provider that keeps no copy of the result.
 */
package com.normevik.activities

import android.content.ComponentCallbacks
import com.galnevex.common.domain.PreferenceService
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class PreferenceServiceInjector(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> PreferenceService? {
    override fun invoke(): PreferenceService? {
        // The callbacks object is used only to reach Koin.
        return callbacks.getKoin().scopeRegistry.rootScope.get(PreferenceService::class, qualifier, parameters)

    }
}
