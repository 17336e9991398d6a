/*
 * Resolves a UISkinMobileManager from the root scope of the Koin instance reached through the
 * given component callbacks, passing along the optional qualifier and parameter producer; nothing
 * is cached, so each invoke looks it up again.
 */
package com.normevik.fragments.infopages

import android.content.ComponentCallbacks
import com.normevik.skin.UISkinMobileManager
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class InjectUISkinMobileManager(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> UISkinMobileManager {
    override fun invoke(): UISkinMobileManager {
        return callbacks.getKoin().scopeRegistry.rootScope.get(UISkinMobileManager::class, qualifier, parameters)
    }
}
