/*
 * Resolves the UISkinMobileManager from Koin's root scope on each invoke, so skin access is
 * deferred until a caller needs it.
 */
package com.normevik.ui.rails

import android.content.ComponentCallbacks
import com.normevik.skin.UISkinMobileManager
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class SkinManagerProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> UISkinMobileManager {
    /**
     * A non-null qualifier selects a named definition instead of the default one.
     */
    override fun invoke(): UISkinMobileManager =
        callbacks.getKoin().scopeRegistry.rootScope.get(
            UISkinMobileManager::class,
            qualifier,
            parameters
        )
}
